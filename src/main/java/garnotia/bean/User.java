/*
 * Models a user in two shapes: a full profile built by the 26-argument constructor and then read
 * through getters, or an attendance entry built by the six-argument constructor and updated
 * through setters. Apart from user_id and admin_id, the two constructors fill separate field sets,
 * so fields belonging to the other shape stay null. user_Image is filled only by its setter.
 */
package garnotia.bean;

public class User {

    private String user_id;
    private String admin_id;
    private String parent_id;
    private String f_name;
    private String m_name;
    private String l_name;
    private String gender;
    private String dob;
    /**
     * Age is stored as given and is not computed from dob, so the two can disagree.
     */
    private String age;
    private String contact1;
    private String contact2;
    private String email;
    private String address;
    private String city;
    private String state;
    private String country;
    private String qualification;
    private String id_proof_type;
    private String id_proof;
    private String username;
    private String registration_date;
    private String expiry_date;
    private String emp_id;
    private String emp_dept;
    private String password;
    private String pin;
    private String attendence_id;
    private String in_date;
    private String out_date;
    private String present_flag;
    private String user_Image;

    /**
     * Leaves every field null. Only user_id, admin_id, the attendance fields and user_Image have
     * setters, so the profile fields of such an object stay null for good.
     */
    public User() {
    }

    /**
     * Parameter names differ from field names: first, middle and last name go to f_name, m_name
     * and l_name; contact_no1 and contact_no2 go to contact1 and contact2; email_id goes to email;
     * address_line1 goes to address; pincode goes to pin, so getPin returns the pincode argument.
     * All 26 parameters are Strings, so the compiler cannot catch two swapped arguments.
     */
    public User(String user_id, String admin_id, String parent_id, String first_name, String middle_name,
            String last_name, String gender, String dob, String age, String contact_no1, String contact_no2,
            String email_id, String address_line1, String city, String state, String country, String qualification,
            String id_proof_type, String id_proof, String username, String registration_date, String expiry_date,
            String emp_id, String emp_dept, String password, String pincode) {
        this.user_id = user_id;
        this.admin_id = admin_id;
        this.parent_id = parent_id;
        this.f_name = first_name;
        this.m_name = middle_name;
        this.l_name = last_name;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.contact1 = contact_no1;
        this.contact2 = contact_no2;
        this.email = email_id;
        this.address = address_line1;
        this.city = city;
        this.state = state;
        this.country = country;
        this.qualification = qualification;
        this.id_proof_type = id_proof_type;
        this.id_proof = id_proof;
        this.username = username;
        this.registration_date = registration_date;
        this.expiry_date = expiry_date;
        this.emp_id = emp_id;
        this.emp_dept = emp_dept;
        this.password = password;
        this.pin = pincode;
    }

    /**
     * Takes admin_id before user_id, the reverse of the profile constructor, and both are Strings,
     * so passing them in profile order silently swaps the two ids. The attendance values come in
     * as text and are not parsed as dates.
     */
    public User(String admin_id, String user_id, String attendence_id, String in_date, String out_date,
            String present_flag) {
        this.admin_id = admin_id;
        this.user_id = user_id;
        this.attendence_id = attendence_id;
        this.in_date = in_date;
        this.out_date = out_date;
        this.present_flag = present_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    /**
     * The profile fields from here through getPin have getters only, so their values are fixed
     * once the profile constructor has run.
     */
    public String getParent_id() {
        return parent_id;
    }

    public String getF_name() {
        return f_name;
    }

    public String getM_name() {
        return m_name;
    }

    public String getL_name() {
        return l_name;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAge() {
        return age;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getQualification() {
        return qualification;
    }

    public String getId_proof_type() {
        return id_proof_type;
    }

    public String getId_proof() {
        return id_proof;
    }

    public String getUsername() {
        return username;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getEmp_dept() {
        return emp_dept;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public String getAttendence_id() {
        return attendence_id;
    }

    /**
     * Named setAttendance_id while the field and getter use attendence_id; it still writes the
     * same field that getAttendence_id reads.
     */
    public void setAttendance_id(String attendence_id) {
        this.attendence_id = attendence_id;
    }

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    public String getPresent_flag() {
        return present_flag;
    }

    public void setPresent_flag(String present_flag) {
        this.present_flag = present_flag;
    }

    /**
     * Neither constructor sets this field, so it is null until setUser_Image is called.
     */
    public String getUser_Image() {
        return user_Image;
    }

    public void setUser_Image(String user_Image) {
        this.user_Image = user_Image;
    }
}

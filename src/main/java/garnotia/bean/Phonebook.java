/*
 * Holds a phonebook entry's id, name and contact as three strings with getters and setters. With
 * no constructor declared, Java supplies the empty one, so every field starts null and must be set
 * individually.
 */
package garnotia.bean;

public class Phonebook {

    private String phone_book_id;
    private String phone_book_name;
    private String phone_book_contact;

    public String getPhone_book_id() {
        return phone_book_id;
    }

    public void setPhone_book_id(String phone_book_id) {
        this.phone_book_id = phone_book_id;
    }

    public String getPhone_book_name() {
        return phone_book_name;
    }

    public void setPhone_book_name(String phone_book_name) {
        this.phone_book_name = phone_book_name;
    }

    public String getPhone_book_contact() {
        return phone_book_contact;
    }

    public void setPhone_book_contact(String phone_book_contact) {
        this.phone_book_contact = phone_book_contact;
    }

}

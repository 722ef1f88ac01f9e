/*
 * Holds one order line as strings: order identifiers, the user and admin, product id, name, cost,
 * unit and required quantity, status, date, time, a full name, a payment type, a sink flag and a
 * client id. Build it empty and use the setters, or pass every field at once through the
 * sixteen-argument constructor. Cost and quantity are plain strings, so any arithmetic on them
 * needs parsing by the caller. No toString is defined, so printing an instance gives Object's
 * default class-name-and-hash text.
 */
package garnotia.bean;

public class OrderBean {
    private String order_auto_id;
    private String order_no;
    private String user_id;
    private String product_id;
    private String product_cost;
    private String unit;
    private String requried_quantity;
    private String order_status;
    private String sink_flag;
    private String order_date;
    private String admin_id;
    private String client_auto_id ;
    private String order_time ;
    private String fullname ;
    private String payment_type;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public OrderBean() {
    }


    /**
     * All sixteen parameters are Strings taken by position, in this order: auto id, order number,
     * user, product id, product name, cost, unit, quantity, status, sink flag, date, admin id,
     * client id, time, full name, payment type. Swapping two arguments compiles silently and
     * stores values in the wrong fields. The parameter userId is written to user_id.
     */
    public OrderBean(String order_auto_id, String order_no, String userId, String product_id, String product_name, String product_cost, String unit, String requried_quantity, String order_status, String sink_flag, String order_date, String admin_id, String client_auto_id,String order_time,String fullname , String payment_type) {
        this.order_auto_id = order_auto_id;
        this.order_no = order_no;
        this.user_id = userId;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_cost = product_cost;
        this.unit = unit;
        this.requried_quantity = requried_quantity;
        this.order_status = order_status;
        this.sink_flag = sink_flag;
        this.order_date = order_date;
        this.admin_id = admin_id;
        this.client_auto_id = client_auto_id;
        this.order_time = order_time;
        this.fullname = fullname ;
        this.payment_type = payment_type;
    }

    /**
     * Declared below the constructor, but where an instance field sits in the class does not
     * affect access, so the constructor's assignment to it is valid; it stays null when the empty
     * constructor is used.
     */
    private String product_name;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOrder_auto_id() {
        return order_auto_id;
    }

    public void setOrder_auto_id(String order_auto_id) {
        this.order_auto_id = order_auto_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_cost() {
        return product_cost;
    }

    public void setProduct_cost(String product_cost) {
        this.product_cost = product_cost;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRequried_quantity() {
        return requried_quantity;
    }

    public void setRequried_quantity(String requried_quantity) {
        this.requried_quantity = requried_quantity;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }


}

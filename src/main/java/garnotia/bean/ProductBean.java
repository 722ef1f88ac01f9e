/*
 * Carries a product together with the order context it is used in: ids, name, cost, category,
 * unit, SKU, required quantity, order number and status, delivery and payment types, a count and
 * several flags. Two fields, product_auto_id and add_flag, are ints and default to 0 rather than
 * null; every other field is a String and starts null. The eight-argument constructor fills only
 * the catalogue part (user and admin ids, product id, name, cost, unit, category, SKU), so order
 * details, counts and flags must be set afterward through setters.
 */
package garnotia.bean;

public class ProductBean {
    private int product_auto_id;
    private String product_id;
    private String product_name;
    private String product_cost;
    private String product_category;
    private String product_unit;
    private String required_quantity;
    private String user_id;
    private String admin_id;
    private String order_no;
    private String order_status;
    private String sink_flag;
    private String department_id;
    private int add_flag;
    private String order_auto_id;
    private String product_sku;
    private String delivery_type;
    private String payment_type;

    /**
     * A count stored as text, separate from required_quantity; toString prints it under the label
     * count.
     */
    private String productCount;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    private String client_auto_id ;

    public String getOrder_auto_id() {
        return order_auto_id;
    }

    public void setOrder_auto_id(String order_auto_id) {
        this.order_auto_id = order_auto_id;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public ProductBean() {

    }

    /**
     * Takes user_id and admin_id first, ahead of the product fields, so parameter order differs
     * from field order; the cost arrives as products_cost and the unit as unit, landing in
     * product_cost and product_unit. Since all eight parameters are Strings, a misordered call
     * compiles and stores values in the wrong fields.
     */
    public ProductBean(String user_id, String admin_id, String product_id, String product_name, String products_cost, String unit, String product_category, String product_sku) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_unit = unit;
        this.user_id = user_id;
        this.product_category = product_category;
        this.admin_id = admin_id;
        this.product_cost = products_cost;
        this.product_sku = product_sku;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }


    /**
     * add_flag is an int, so an instance that never had it set reports 0.
     */
    public int getAdd_flag() {
        return add_flag;
    }

    public void setAdd_flag(int add_flag) {
        this.add_flag = add_flag;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public int getProduct_auto_id() {
        return product_auto_id;
    }

    public void setProduct_auto_id(int product_auto_id) {
        this.product_auto_id = product_auto_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProduct_cost() {
        return product_cost;
    }

    public void setProduct_cost(String product_cost) {
        this.product_cost = product_cost;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    /**
     * The parameter is called unit but writes product_unit, the same field the constructor fills
     * from its unit argument.
     */
    public void setProduct_unit(String unit) {
        this.product_unit = unit;
    }

    public String getRequired_quantity() {
        return required_quantity;
    }

    public void setRequired_quantity(String required_quantity) {
        this.required_quantity = required_quantity;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    @Override
    public String toString() {
        // Labels in this text do not always match field names: product_cost prints as
        // products_cost, product_unit as unit, required_quantity as requried_quantity and
        // productCount as count, so anything that reads or searches this output must use the
        // labels. SKU, delivery type, payment type, department, add flag, order auto id and client
        // id are not part of the output.
        return "ProductBean{" +
                ", product_auto_id='" + product_auto_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", products_cost='" + product_cost + '\'' +
                ", product_category='" + product_category + '\'' +
                ", unit='" + product_unit + '\'' +
                ", requried_quantity='" + required_quantity + '\'' +
                ", user_id='" + user_id + '\'' +
                ", admin_id='" + admin_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_status='" + order_status + '\'' +
                ", sink_flag='" + sink_flag + '\'' +
                ", order_status='" + order_status + '\'' +
                ", count='" + productCount + '\'' +
                '}';
    }
}

/*
 * Holds one logistics listing row as fifteen strings, built through one of four constructors that
 * each fill a larger set of fields. Five constructor arguments land in fields with different
 * names, so a getter's name does not always match the argument that filled it; for example,
 * getOrder_no returns what was passed as orderby_person. Fields a constructor does not set stay
 * null until a setter is called. Nothing is validated or parsed.
 */
package in.telvanix.telvanix_freeversion.model;

public class Logistic_listing_model {
    String brand;
    String logo;
    String id;
    String address;
    String amount;
    String ret_id;
    String date;
    String add;
    String role;
    String cus_name;
    String mobile;
    String order_no;
    String shop_name;
    String order_data_status;
    String crm_doc_no;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public Logistic_listing_model(){

    }

    /**
     * Maps orderby_person to order_no, order_by_mob to mobile, sale_person to add, name to
     * cus_name and order_by_role to role. shop_name, order_data_status and crm_doc_no stay null.
     */
    public Logistic_listing_model(String brand, String logo, String id, String address, String amount, String ret_id, String date, String orderby_person, String order_by_mob, String sale_person, String name, String order_by_role) {
        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.address = address;
        this.amount = amount;
        this.ret_id = ret_id;
        this.date = date;
        this.add = sale_person;
        this.role = order_by_role;
        this.cus_name = name;
        this.mobile = order_by_mob;
        this.order_no = orderby_person;
    }

    /**
     * Same mapping as the twelve-argument constructor, plus shop_name and order_data_status; only
     * crm_doc_no stays null.
     */
    public Logistic_listing_model(String brand, String logo, String id, String address, String amount, String ret_id, String date, String orderby_person, String order_by_mob, String sale_person, String name, String order_by_role, String shop_name, String order_data_status) {

        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.address = address;
        this.amount = amount;
        this.ret_id = ret_id;
        this.date = date;
        this.add = sale_person;
        this.role = order_by_role;
        this.cus_name = name;
        this.mobile = order_by_mob;
        this.order_no = orderby_person;
        this.shop_name = shop_name;
        this.order_data_status = order_data_status;
    }

    /**
     * Fills all fifteen fields, with the same renamed mappings as the shorter constructors.
     */
    public Logistic_listing_model(String brand, String logo, String id, String address, String amount, String ret_id, String date, String orderby_person, String order_by_mob, String sale_person, String name, String order_by_role, String shop_name, String order_data_status,String crm_doc_no) {

        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.address = address;
        this.amount = amount;
        this.ret_id = ret_id;
        this.date = date;
        this.add = sale_person;
        this.role = order_by_role;
        this.cus_name = name;
        this.mobile = order_by_mob;
        this.order_no = orderby_person;
        this.shop_name = shop_name;
        this.order_data_status = order_data_status;
        this.crm_doc_no = crm_doc_no;
    }

    /**
     * Null unless the fifteen-argument constructor or setCrm_doc_no supplied it.
     */
    public String getCrm_doc_no() {
        return crm_doc_no;
    }

    public void setCrm_doc_no(String crm_doc_no) {
        this.crm_doc_no = crm_doc_no;
    }

    /**
     * Null after the no-argument or twelve-argument constructor until set.
     */
    public String getOrder_data_status() {
        return order_data_status;
    }

    public void setOrder_data_status(String order_data_status) {
        this.order_data_status = order_data_status;
    }

    /**
     * Null after the no-argument or twelve-argument constructor until set.
     */
    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Returns the value passed to the constructors as name.
     */
    public String getCus_name() {
        return cus_name;
    }

    /**
     * Returns the value passed to the constructors as order_by_role.
     */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    /**
     * Returns the value passed to the constructors as sale_person.
     */
    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    /**
     * Returns the value passed to the constructors as order_by_mob.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the value passed to the constructors as orderby_person.
     */
    public String getOrder_no() {
        return order_no;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRet_id() {
        return ret_id;
    }

    public void setRet_id(String ret_id) {
        this.ret_id = ret_id;
    }
}

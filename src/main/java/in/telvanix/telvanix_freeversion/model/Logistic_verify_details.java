/*
 * Holds one verification entry as eight strings: product_con_id, check_point_id, id, name, step,
 * cpid, ans and ans_num, each with a getter and setter. Values are stored exactly as given.
 * check_point_id and cpid, and likewise ans and ans_num, are separate fields that the class never
 * compares or keeps in step. A caller changing one of a pair must change the other itself if both
 * are meant to agree.
 */
package in.telvanix.telvanix_freeversion.model;

public class Logistic_verify_details {
    String product_con_id;
    String check_point_id;
    String id;
    String name;
    String step;
    String cpid;
    String ans;
    String ans_num;

    /**
     * Argument order matches the field order, starting with product_con_id and ending with
     * ans_num.
     */
    public Logistic_verify_details(String product_con_id, String check_point_id, String id, String name, String step,String cpid,String ans,String ans_num) {

        this.product_con_id = product_con_id;
        this.check_point_id = check_point_id;
        this.id = id;
        this.name = name;
        this.step = step;
        this.cpid = cpid;
        this.ans = ans;
        this.ans_num = ans_num;

    }

    public String getProduct_con_id() {
        return product_con_id;
    }

    public void setProduct_con_id(String product_con_id) {
        this.product_con_id = product_con_id;
    }

    public String getCheck_point_id() {
        return check_point_id;
    }

    public void setCheck_point_id(String check_point_id) {
        this.check_point_id = check_point_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getAns_num() {
        return ans_num;
    }

    public void setAns_num(String ans_num) {
        this.ans_num = ans_num;
    }


}

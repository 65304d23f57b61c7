/*
 * Holds one condition-check record for a product configuration as nine strings. These are the
 * record id, the configuration id, the check point id, the check condition, a deduction, a name,
 * an answer, an answer number and a step. Nothing here computes a price from the deduction. The
 * class only stores the values and returns them unchanged, with no parsing, defaults or
 * validation.
 */
package in.telvanix.telvanix_freeversion.TelvanixModel;

public class Device_final_price_model {
    String id;
    String product_con_id;
    String check_point_id;
    String check_condition;
    /**
     * Stored as text exactly as received, so a caller summing deductions must parse each value and
     * deal with empty or non-numeric strings itself.
     */
    String deduction;
    String name;
    String ans;
    /**
     * Kept apart from ans, so a record can carry both the answer text and its number.
     */
    String ans_num;
    String step;

    /**
     * Arguments are assigned one to one in the listed order. Since every one is a String, swapping
     * two of them compiles without error and silently mixes up the fields.
     */
    public  Device_final_price_model(String id,String product_con_id,String check_point_id,
                                     String check_condition,String deduction,String name,String ans,String ans_num,String step){
        this.id = id;
        this.product_con_id = product_con_id;
        this.check_point_id = check_point_id;
        this.check_condition = check_condition;
        this.deduction = deduction;
        this.name = name;
        this.ans = ans;
        this.ans_num =ans_num;
        this.step = step;

    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getAns_num() {
        return ans_num;
    }

    public void setAns_num(String ans_num) {
        this.ans_num = ans_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheck_point_id() {
        return check_point_id;
    }

    public String getCheck_condition() {
        return check_condition;
    }

    public String getProduct_con_id() {
        return product_con_id;
    }

    public void setCheck_condition(String check_condition) {
        this.check_condition = check_condition;
    }

    public void setCheck_point_id(String check_point_id) {
        this.check_point_id = check_point_id;
    }

    public void setProduct_con_id(String product_con_id) {
        this.product_con_id = product_con_id;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getAns() {
        return ans;
    }

    public String getName() {
        return name;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setName(String name) {
        this.name = name;
    }
}

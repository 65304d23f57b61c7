package in.telvanix.telvanix_freeversion.model;

/**
 * One checklist answer of a buy-back invoice: the check point id, its name, the answer and its
 * step. The fourth argument (product_con_id, or ans_num in Start_Pickup) is not read back.
 */
public class Logistic_invoice_model {
    String id;
    String name;
    String ans;
    String step;

    public Logistic_invoice_model(String id, String name, String ans, String product_con_id) {
        this.id = id;
        this.name = name;
        this.ans = ans;
    }

    public Logistic_invoice_model(String id, String name, String ans, String product_con_id, String step) {
        this(id, name, ans, product_con_id);
        this.step = step;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAns() {
        return ans;
    }

    public String getStep() {
        return step;
    }
}

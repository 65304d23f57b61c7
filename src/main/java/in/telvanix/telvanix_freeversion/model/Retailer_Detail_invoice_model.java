package in.telvanix.telvanix_freeversion.model;

/**
 * One checklist answer of a retailer's buy-back invoice: name, answer and step.
 */
public class Retailer_Detail_invoice_model {
    String name;
    String ans;
    String step;

    public Retailer_Detail_invoice_model(String id, String name, String ans, String step) {
        this.name = name;
        this.ans = ans;
        this.step = step;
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

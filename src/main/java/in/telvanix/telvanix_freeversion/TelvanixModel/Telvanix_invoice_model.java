package in.telvanix.telvanix_freeversion.TelvanixModel;

/**
 * One checklist answer of a buy-back invoice: name and answer (the id is not read back).
 */
public class Telvanix_invoice_model {
    String name;
    String ans;

    public Telvanix_invoice_model(String id, String name, String ans) {
        this.name = name;
        this.ans = ans;
    }

    public String getName() {
        return name;
    }

    public String getAns() {
        return ans;
    }
}

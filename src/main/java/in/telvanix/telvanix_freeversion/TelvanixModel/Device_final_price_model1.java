/*
 * Holds one price-summary row as five strings: an image, a name, a deduction, the maximum price
 * and the price after deduction. The class never computes deducted_price from max_price and
 * deduct. The caller supplies all three, and they stay exactly as given unless a setter replaces
 * them.
 */
package in.telvanix.telvanix_freeversion.TelvanixModel;

public class Device_final_price_model1 {
String image;
String name1;
String deduct;
String max_price;
    String  deducted_price;
 /**
  * Arguments are taken in the order image, name1, deduct, max_price, deducted_price and stored
  * without any checks.
  */
 public Device_final_price_model1(String image,String name1,String deduct,String max_price,String deducted_price){
     this.image = image;
   this.name1 = name1;
   this.deduct = deduct;
   this.max_price = max_price;
   this.deducted_price = deducted_price;
    }

    public String getMax_price() {
         return max_price;
     }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getDeduct() {
        return deduct;
    }

   public String getName1() {
        return name1;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getDeducted_price() {
        return deducted_price;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setDeducted_price(String deducted_price) {
        this.deducted_price = deducted_price;
    }
}

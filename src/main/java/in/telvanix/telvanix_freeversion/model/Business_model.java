/*
 * Holds one month's figures as five strings: month, month number, year, business value and order
 * value. Nothing is parsed or validated. A caller that needs numbers, for example to total
 * business_value over several months, must convert the strings itself and handle null or
 * non-numeric text.
 */
package in.telvanix.telvanix_freeversion.model;

public class Business_model {
    String month;
    String month_num;
    String year;
    String business_value;
    String order_value;

    /**
     * Argument order matches the field order: month, month_num, year, business_value, order_value.
     */
    public Business_model(String month, String month_num, String year, String business_value, String order_value) {
        this.month = month;
        this.month_num = month_num;
        this.year = year;
        this.business_value = business_value;
        this.order_value = order_value;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonth_num() {
        return month_num;
    }

    public void setMonth_num(String month_num) {
        this.month_num = month_num;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBusiness_value() {
        return business_value;
    }

    public void setBusiness_value(String business_value) {
        this.business_value = business_value;
    }

    public String getOrder_value() {
        return order_value;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }
}

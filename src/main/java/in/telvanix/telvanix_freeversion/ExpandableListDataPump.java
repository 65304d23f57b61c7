/*
 * Builds the help-topic content for an expandable list: one static method fills six lists of
 * strings and returns them in a map keyed by group heading. Each list alternates entries, a
 * numbered question at each even index followed by its answer at the next odd index, so a group of
 * n questions holds 2n strings. A new map and new lists are built on every call, so a caller may
 * change the result without affecting later calls. Because the map is a HashMap, the order in
 * which groups come back when iterated does not follow the order in which they are put.
 */
package in.telvanix.telvanix_freeversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    /**
     * Takes no input and has no failure path; all its work is allocating lists and the map. A
     * caller showing a group's children in order gets question, answer, question, answer, for
     * example 18 strings for the 9 general questions.
     */
    public static HashMap<String, List<String>> getData() {
        // Keys are the group headings as display text; values are the alternating question and
        // answer lists built below.
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
//HELP TOPICS

//GENERAL
        List<String> general = new ArrayList<String>();
        // Index 0 is question 1 and index 1 its answer; question n sits at index 2(n-1), so
        // question 3 is at index 4 with its answer at 5.
        general.add("1. What if you buy one piece?");
       general.add("You can request seller to try one piece first or break the set, through its seller's call whether he or she obliges the request.");
        general.add("2. Does TradeNest offer credit? ");
        general.add("No, TradeNest doesn't give credit. However, TradeNest's financing partners offer credits to a few select users.");
        general.add("3. Is the GST No. mandatory to purchase on TradeNest?");
        general.add("No, GST is not yet mandatory on the platform");
        general.add("4. What are benefits of purchasing from TradeNest?");
        // The concatenated literals form a single answer entry, which keeps the pairing intact;
        // splitting them into two add calls would push every later question onto an odd index.
        general.add("A. Better Pricing with huge savings vs MRP B. Order from comfort of home/business  C. Browse through the selection, choose trusted payment service & get products at his doorsteps " +
                "via reliable / trackable logistics D. Wide range of Open box/Refurbished products. E. Quality tested and approved refurbished products. F. Ease of doing business & transparent deals.");
        general.add("5. What is TradeNest?");
        general.add("We are an online business to business trade platform offering services of products & logistics to set up new or empower existing businesses.");
        general.add("6. I cant find what I want to purchase?");
        general.add("We are ever expanding the range of selection and adding new products basis the demand generated from our buyers. Still if you dont find the products you need pls write " +
                "to our enquiry section and we will come back to you with a better pricing option. Alternatively you can also email us.");
        general.add("7. Are there any charges?");
        general.add("No there are no charges to register .");
        general.add("8. Can I negotiate the price?");
        general.add("The prices are fixed . In case the quantities are higher  you can raise the query for the same before finalising. Once you have negotiated bulk deal you " +
                "can go ahead with the purchase .");
        general.add("9. What does TradeNest sell ?");
        // Index 17, the last general answer, leaving the list at 18 strings.
        general.add("We are currently present in Mobile Phones segment for open box( just like new) and refurbished handsets. We are going to diversify soon.");

//        Orders
        List<String> orders = new ArrayList<String>();
        // Eight pairs, 16 entries; the number in each question is part of the literal, not
        // computed from the index, so reordering entries means editing the text too.
        orders.add("1. How can I place the order?");
        orders.add("You can search for products in different ways-either by using app search wherein you can look for products, sellers, categories or even popular " +
                "markets, or by exploring 'search screen'. Once the product is discovered, you should ideally go through all the details provided in the listing and once " +
                "satisfied, can click on 'buy now' provided in the bottom and then select the minimum or more quantity as per the seller's criteria, and then click again on " +
                "'buy'. This will make you land on a screen with final amount, on which you can review quantity and total bill and click 'review and order' to move further to a " +
                "screen, in which you need to add the address of delivery, select mode of payment, share GST No.(If chooses to) and finally place the order by clicking on 'order'.");
        // Question 2 of this group is at index 2 and its answer at index 3.
        orders.add("2. Will I get invoice? ");
        orders.add("Yes, The invoice will be sent alongwith the package. The details will be seen on your order page as well.");
        orders.add("3. Can I modify the order?");
        orders.add("No, right now there is no functionally to modify the order in app. Though to make changes, you can communicate with seller.");
        orders.add("4. Do I have to pay extra?");
        orders.add("No, extra payment beyond the product price listed. Shipping is free for you.");
        orders.add("5. How do I check status of order?");
        orders.add("You can go to 'your biz' tab on the app and click on 'your orders' to look for current order status.");
        orders.add("6. Can I refuse to accept the order?");
        orders.add("No. as the order has been sent as per your request. But in case of any product discrepency you can raise a ticket within 48 hours of purchase .");
        orders.add("7. Can I speak to seller before placing order?");
        orders.add(" Yes, you can raise the concerns and clarify before placing of order. This will help seamless transaction.");
        orders.add("8. Do I necessarily give gst ?");
        // Index 15, the last of the 16 order entries.
        orders.add("No, you can choose to not share GST No. for a purchase.");

// LOGISTICS
        List<String> logistics = new ArrayList<String>();
        // Ten pairs, 20 entries; question 10 lands at index 18.
        logistics.add("1. What if my shop is closed?");
        logistics.add("We make two delivery attempts and contently try to get in touch with the buyer to ensure successful delivery. Though, if both the attempts are failed, " +
                "products gets shipped back to the seller.");
        logistics.add("2. What are logistics charges ?");
        logistics.add("Shipping is free for you.");
        logistics.add("3. What if delivery not done?");
        logistics.add("You can use the link to tracking id to figure out the exact status of the shipment or can write to TradeNest Customer Support.");
        logistics.add("4. What if I receive damage products? ");
        logistics.add("Buyer is expected to rise any of such concerns within 48 hrs of delivery either by raising return request or writing to TradeNest Customer Support.");
        logistics.add("5. How long does it take to get the products I ordered?");
        logistics.add("For every seller, basis on your relative location, a tentative delivery SLA is presented at the top of the page, further a revised expected delivery date will be shared with you once the products are dispatched from the seller.");
        logistics.add("6.What if I want to reschedule the delivery? ");
        logistics.add("Delivery can be rescheduled either via communicating it to the delivery guy or writing to TradeNest Customer Support. We do not hold shipments for more than 2 days after the dispatch.");
        logistics.add("7. Will I be contacted before attempting the delivery?" );
        logistics.add("Yes, you will get a message on the day of first delivery attempt once the shipment is out for delivery.");
        logistics.add("8. Which logistics will deliver the goods?");
        logistics.add("We use any of our national/local partners of logistics, in any case we ensure good experience of delivery.");
        logistics.add("9. Do I offer door step delivery?");
        logistics.add("Yes,we ensure goods reaches your doorstep");
        logistics.add("10. Will I get to check the products before making the payment?");
        // Index 19 closes the logistics list.
        logistics.add("No, we do not support open-box delivery. Though you will get fair chance of raising any concerns related to delivered products.");


//Payments
        List<String> payments = new ArrayList<String>();
        // Six pairs; the two literals below join into one answer string, so this pair stays at
        // indices 0 and 1.
        payments.add("1. Can I pay cheque?");
        payments.add("No, we do not support cheque/ dd/pdc on delivery " +
                " payments.");
        payments.add("2. Can I pay by card on delivery?");
        payments.add("No, Currently Card on delivery is not available." );
        payments.add("3. Are payments safe?");
        payments.add("Yes.");
        payments.add("4. I paid online, amount got deducted but didn't get the confirmation?");
        payments.add("Please write to 'Customer Support' on TradeNest sharing your payment id, " +
                "they will revert quickly with the resolution.");
        payments.add("5. Available mode of payment?");
        payments.add("Online NEFT/RTGS.");
        payments.add("6. Can I pay part in advance and part on delivery?");
        // Index 11 closes the payments list.
        payments.add(" As of now we dont have this option. 100% advance prepayment is the only mode as of now.");

//Account
        List<String> accounts = new ArrayList<String>();
        // Four pairs, 8 entries, stored under the key Account.
        accounts.add("1. How can I add more members to my TradeNest account?");
        accounts.add("Your business partners can log in to the app with same details seperately. Will hear from us soon on this." );
        accounts.add("2. What if I lost my phone?");
        accounts.add("You can download the TradeNest app in new phone, via android playstore, and login with your registered no. to access your account.");
        accounts.add("3. Can I access my account from my computer/laptop?");
        accounts.add("No,currently TradeNest app is only available on Android phones.");
        accounts.add("4. Why is it asking for banking account information during replacement/refund?");
        // Index 7 closes the accounts list.
        accounts.add("In case of refund/replacement the amount is directly to your bank account. So, account information is necessary during these cases.");
        // Six pairs of refund and return topics, stored under the key Refunds & Returns.
        List<String> refunds = new ArrayList<String>();
        refunds.add("1. What happens if there is delay in reverse pick up it gets delayed?");
        refunds.add("For delay in reverse pick up, please reach out to TradeNest chat, we shall consider the issue and help you. For delay due to other reasons, please reach out to the seller. Talking to seller directly resolves case faster.");
        refunds.add("2. What if I want ?");
        refunds.add("Only in case of discrepency raised with 48 hours of delivery. Not after that window.");
        refunds.add("3. How long does it take ?");
        // One entry despite the embedded newline: the newline stays inside the string and only
        // affects how the answer renders, not its position in the list.
        refunds.add("The amount will be credited to your account. You can use this amount to buy another product. will i still : remove\n" +
                "return policy : You may raise a ticket in case the products received are damanged or have nay concern. in such case our team will get back to you and resolve within 48 hours. In case the products needs to be returned due to above reasons, we will credit the amount to your account with us within 48 hours of receipt of products at our end. this amount can be sued to buy other products."

        );

        refunds.add("4. What if I later?");
        refunds.add("You can cancel request before the shipment leaves you.");
        refunds.add("5. How can i get help on stocks which are slow moving?");
        refunds.add("You have to raise a ticket with details of the product and quantity. The product has to be bought from us. We can flash message to our partners in your town " +
                "about the same. Post which interested party can contact you for the same. This will help you sell of your stocks in case there are any slow moving ones.");
        // Index 11, the last refunds answer; its text nearly matches the answer at index 5.
        refunds.add("6. How long does it take?");
        refunds.add("The amount will be credited to your account. You can use this amount to buy another product. will i still : remove\n" +
                "return policy : You may raise a ticket in case the products received are damanged or have nay concern. in such case our team will get back to you n resolve within 48 hours. In case the products needs to be returned due to above reasons, we will credit the amount to your account with us within 48 hours of receipt of products at our end. this amount can be sued to buy other products."

        );

        // Callers that look a group up by name must use these exact strings, including case and
        // the ampersand.
        expandableListDetail.put("Payments", payments);
        expandableListDetail.put("Account", accounts);
        expandableListDetail.put("Refunds & Returns", refunds);
        // The key ends with a space, so a lookup must pass "Logistics " with that space;
        // "Logistics" alone returns null.
        expandableListDetail.put("Logistics ", logistics);
        expandableListDetail.put("Orders", orders);
        // Carries the same trailing space as the logistics key.
        expandableListDetail.put("General ", general);
        // Six groups in all; no key is reused, so no put overwrites another.
        return expandableListDetail;
    }
}

/*
 * Holds the app's fixed settings: a label string, two request-method codes and the full URL of
 * every server endpoint, each formed by appending a method name to base_url.
 */
package com.galvezo.parosobhojancounter.Services;

public class Variables {

    /**
     * A shared label string; unlike the URLs it is not final, so it can be reassigned at run time.
     */
    public static String tag = "counterapp";

    /**
     * Every endpoint below is built from this through base_url, so changing it moves all of them.
     * The values are fixed when the class loads; the system property main_domain, when set, points
     * them at another server.
     */
    public static final String main_domain = System.getProperty("main_domain", "https://counter-api.example/");
    public static final String base_url = main_domain + "Api/";

    /**
     * Codes for the two HTTP methods: POST is 1 and GET is 0.
     */
    public static final int methodPost = 1;
    public static final int methodGet = 0;

    public static final String get_product = base_url + "GetProduct";
    public static final String get_area = base_url + "GetArea";
    public static final String addarea = base_url + "AddArea";
    public static final String get_addresses = base_url + "GetAddresses";
    public static final String add_address = base_url + "AddAddress";
    public static final String validate_customer = base_url + "ValidCustomer";
    public static final String update_customer = base_url + "UpdateCustomer";
    public static final String update_address = base_url + "UpdateAddress";
    public static final String remove_address = base_url + "RemoveAddress";
    public static final String add_counter_customer = base_url + "AddCounterCustomer";
    public static final String operator_login = base_url + "OperatorLogin";
    public static final String get_operator = base_url + "GetOperator";
    public static final String getpending_kot = base_url + "GetPendingKOT";
    public static final String getpending_customer_order = base_url + "GetPendingCustomerOrder";
    public static final String getunbilledkot = base_url + "GetUnbilledKOT";
    public static final String getonlinepartner = base_url + "GetPendingPartnerKOT";
    public static final String getonline_partnername = base_url + "GetOnlinePartner";
    public static final String getdelivered = base_url + "DeliveredPartnerKOT";
    public static final String getreturnpartnerorder = base_url + "ReturnPartnerKOT";
    public static final String getdeliveredkot = base_url + "GetDiliverdKOT";


    public static final String getsalebill = base_url + "GetSaleBill";
    public static final String generatebill = base_url + "GenerateBill";
    public static final String tempgeneratebill = base_url + "TempGenerateBill";

    public static final String generatekot = base_url + "GenerateKOT";
    public static final String generateunbilledkot = base_url + "GenerateUnbilledKOT";
    public static final String printkot = base_url + "PrintKOT";
    public static final String printsalebill = base_url + "PrintSaleBill";
    public static final String cancelorder = base_url + "CancelCustomerOrder";

    public static final String increasepreprationtime = base_url + "IncreasePreprationTime";
    public static final String get_restaurant = base_url + "GetRestaurant";
    public static final String paymentsummary = base_url + "PaymentSummary";
    public static final String paymentsummarydetail = base_url + "PaymentSummaryDetail";
    public static final String getdelaykot = base_url + "GetDelayKOT";
    public static final String unBilledSummary = base_url + "UnBilledSummary";
    public static final String getcompany = base_url + "GetCompany";
    public static final String getwaiter = base_url + "GetWaiter";
    public static final String balanceredeempoint = base_url + "BalanceRedeemPoint";
    public static final String salesummary = base_url + "SaleSummary";
    public static final String unbilledsalesummary = base_url + "UnBilledProductSummary";
    public static final String saletypesummary = base_url + "SaleTypeSummary";
    public static final String cancelbill = base_url + "CancelBill";
    public static final String getkotdetail = base_url + "GetKOTDetail";
    public static final String cancelkot = base_url + "CancelKOT";

    /**
     * These two constants are named exactly after their server methods, unlike the lowercase names
     * above.
     */
    public static final String GetCustomerOrderDetail = base_url + "GetCustomerOrderDetail";
    public static final String CustomerOrder = base_url + "CustomerOrder";

}

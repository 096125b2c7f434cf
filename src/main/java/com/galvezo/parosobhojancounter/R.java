package com.galvezo.parosobhojancounter;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int cycle_5 = 2130771992;
        public static final int shake = 2130772005;
    }

    public static final class array {
        private array() {}

        public static final int area_type = 2130903040;
        public static final int device_type = 2130903041;
        public static final int operator_type = 2130903042;
        public static final int payment_method = 2130903043;
        public static final int product_type = 2130903044;
    }

    public static final class color {
        private color() {}

        public static final int Black = 2131099648;
        public static final int Blue = 2131099649;
        public static final int EarlyGreen = 2131099650;
        public static final int FactName = 2131099651;
        public static final int GeneralGreen = 2131099652;
        public static final int Green = 2131099653;
        public static final int Red = 2131099654;
        public static final int RejectGreen = 2131099655;
        public static final int Saffron = 2131099656;
        public static final int White = 2131099657;
        public static final int background = 2131099687;
        public static final int black = 2131099692;
        public static final int blue = 2131099693;
        public static final int colorDarkGrey = 2131099706;
        public static final int colorGreen = 2131099707;
        public static final int colorGrey = 2131099708;
        public static final int colorRed = 2131099709;
        public static final int grey = 2131099756;
        public static final int ic_launcher_main_background = 2131099759;
        public static final int ic_launcher_pb_logo_background = 2131099760;
        public static final int purple_200 = 2131100257;
        public static final int purple_500 = 2131100258;
        public static final int purple_700 = 2131100259;
        public static final int red = 2131100260;
        public static final int teal_200 = 2131100273;
        public static final int teal_700 = 2131100274;
        public static final int themecolor = 2131100275;
        public static final int white = 2131100278;
    }

    public static final class drawable {
        private drawable() {}

        public static final int baseline_view = 2131230836;
        public static final int bg_roundss = 2131230837;
        public static final int cart = 2131230846;
        public static final int circle = 2131230847;
        public static final int customer_order_purple = 2131230848;
        public static final int d_round_white_background = 2131230849;
        public static final int galvezo_logo = 2131230855;
        public static final int edit_button = 2131230856;
        public static final int ic_arrow_drop_down = 2131230857;
        public static final int ic_baseline_arrow_back_24 = 2131230858;
        public static final int ic_baseline_delete = 2131230859;
        public static final int ic_baseline_edit = 2131230860;
        public static final int ic_bluetooth_black_24dp = 2131230861;
        public static final int ic_close = 2131230863;
        public static final int ic_discount = 2131230864;
        public static final int ic_edit = 2131230865;
        public static final int ic_error = 2131230866;
        public static final int ic_home = 2131230867;
        public static final int ic_launcher_background = 2131230869;
        public static final int ic_launcher_foreground = 2131230870;
        public static final int ic_logout = 2131230871;
        public static final int ic_no_spoon = 2131230879;
        public static final int ic_profile = 2131230880;
        public static final int ic_qty = 2131230881;
        public static final int ic_rupee = 2131230882;
        public static final int ic_settings_bluetooth = 2131230883;
        public static final int ic_spoon = 2131230884;
        public static final int ic_success = 2131230885;
        public static final int ic_time = 2131230886;
        public static final int img = 2131230887;
        public static final int imgz = 2131230888;
        public static final int logo = 2131230889;
        public static final int no_spoon_img = 2131230946;
        public static final int parosobhojan_logo = 2131230959;
        public static final int pendind_kot_red = 2131230960;
        public static final int pendind_order_green = 2131230961;
        public static final int pro_loader = 2131230962;
        public static final int progress_icon = 2131230963;
        public static final int ring = 2131230964;
        public static final int round_button = 2131230965;
        public static final int round_button_bg = 2131230966;
        public static final int round_card = 2131230967;
        public static final int shape_time = 2131230968;
        public static final int spinner_edit = 2131230969;
        public static final int spoon_img = 2131230970;
        public static final int viewitems = 2131230974;
    }

    public static final class id {
        private id() {}

        public static final int Scan = 2131296268;
        public static final int add_area = 2131296328;
        public static final int amtText = 2131296334;
        public static final int appbarLayout = 2131296339;
        public static final int billingCopy = 2131296352;
        public static final int bpstatus = 2131296359;
        public static final int btAdd = 2131296360;
        public static final int btGenerate = 2131296361;
        public static final int btNext = 2131296362;
        public static final int btPrint = 2131296363;
        public static final int btRecheck = 2131296364;
        public static final int btSave = 2131296365;
        public static final int btSubmitConfig = 2131296366;
        public static final int btUpdate = 2131296367;
        public static final int bt_new_address = 2131296368;
        public static final int bt_new_area = 2131296369;
        public static final int bt_submit = 2131296370;
        public static final int bt_submit_address = 2131296371;
        public static final int btcancel = 2131296372;
        public static final int btcanceltime = 2131296373;
        public static final int btcustomcancel = 2131296374;
        public static final int btcustomok = 2131296375;
        public static final int btdelete = 2131296376;
        public static final int btdelivered = 2131296377;
        public static final int btgenerate = 2131296378;
        public static final int btgeneratekot = 2131296379;
        public static final int btnBack = 2131296380;
        public static final int btnhome = 2131296381;
        public static final int btprint = 2131296382;
        public static final int btprintkot = 2131296383;
        public static final int btresubmit = 2131296384;
        public static final int btreturnorder = 2131296385;
        public static final int btselect = 2131296386;
        public static final int btsubOrder = 2131296387;
        public static final int btsubmitime = 2131296388;
        public static final int btviewitems = 2131296389;
        public static final int card = 2131296394;
        public static final int cardBilltype = 2131296395;
        public static final int cardDetail = 2131296396;
        public static final int cardMobile = 2131296397;
        public static final int cardOnlinePartner = 2131296398;
        public static final int cardProduct = 2131296399;
        public static final int cardSearch = 2131296400;
        public static final int cardSearchtype = 2131296401;
        public static final int cardView = 2131296402;
        public static final int card_SalesSummary = 2131296403;
        public static final int card_SalesType = 2131296404;
        public static final int card_SummaryReport = 2131296405;
        public static final int card_UnbilledProductSummary = 2131296406;
        public static final int card_UnbilledSummary = 2131296407;
        public static final int card_billing = 2131296408;
        public static final int card_kot = 2131296409;
        public static final int card_onlinecustomer_order = 2131296410;
        public static final int card_onlinepartner = 2131296411;
        public static final int card_order = 2131296412;
        public static final int card_orders = 2131296413;
        public static final int card_pendingkot = 2131296414;
        public static final int card_pendingorder = 2131296415;
        public static final int card_printsale_bill = 2131296416;
        public static final int card_returnorder = 2131296417;
        public static final int card_setting = 2131296418;
        public static final int card_unbilledkot = 2131296419;
        public static final int card_unbilledkotlist = 2131296420;
        public static final int cardtotalAmount = 2131296421;
        public static final int cardtotalNetAmount = 2131296422;
        public static final int cardtotalProduct = 2131296423;
        public static final int cb_checkbill = 2131296425;
        public static final int cb_packingcharges = 2131296426;
        public static final int cb_spoon_napkin = 2131296427;
        public static final int clMobile = 2131296440;
        public static final int cloperator = 2131296445;
        public static final int clpointsMain = 2131296447;
        public static final int clpointsdetail = 2131296448;
        public static final int clpro_detail = 2131296449;
        public static final int constraintLayout = 2131296454;
        public static final int constraintLayout2 = 2131296455;
        public static final int constraintLayout_delaykot = 2131296456;
        public static final int constraintLayout_delayorder = 2131296457;
        public static final int constraintLayouta = 2131296458;
        public static final int customerCopy = 2131296471;
        public static final int customerordernotification = 2131296472;
        public static final int customerordervalue = 2131296473;
        public static final int cvBilling = 2131296475;
        public static final int cvBilltype = 2131296476;
        public static final int cvMobile = 2131296477;
        public static final int cvSales = 2131296478;
        public static final int cvSalesType = 2131296479;
        public static final int cvSearchtype = 2131296480;
        public static final int cvSummaryReport = 2131296481;
        public static final int cvUnbilledProductSummary = 2131296482;
        public static final int cvUnbilledSummary = 2131296483;
        public static final int cv_billing = 2131296484;
        public static final int cv_delay_kot = 2131296485;
        public static final int cv_delay_order = 2131296486;
        public static final int cv_generate_kot = 2131296487;
        public static final int cv_onlinecustomer_order = 2131296488;
        public static final int cv_onlinepartner = 2131296489;
        public static final int cv_order = 2131296490;
        public static final int cv_orders = 2131296491;
        public static final int cv_pending_kot = 2131296492;
        public static final int cv_pending_order = 2131296493;
        public static final int cv_printsale_bill = 2131296494;
        public static final int cv_returnorder = 2131296495;
        public static final int cv_settings = 2131296496;
        public static final int cv_unbilledkot = 2131296497;
        public static final int cv_unbilledkotlist = 2131296498;
        public static final int cvbt = 2131296499;
        public static final int cvproduct = 2131296500;
        public static final int cvprofile = 2131296501;
        public static final int cvsearch = 2131296502;
        public static final int cvtotalAmount = 2131296503;
        public static final int cvtotalNetAmount = 2131296504;
        public static final int cvtotalProduct = 2131296505;
        public static final int dd_printer = 2131296507;
        public static final int decrement = 2131296511;
        public static final int decrementquantity = 2131296512;
        public static final int edAddressD = 2131296542;
        public static final int edAmount = 2131296543;
        public static final int edDiscount_amount = 2131296544;
        public static final int edDiscount_percent = 2131296545;
        public static final int edLandmark = 2131296546;
        public static final int edMobile = 2131296547;
        public static final int edMobileSe = 2131296548;
        public static final int edName = 2131296549;
        public static final int edNameD = 2131296550;
        public static final int edOnlinepartner_id = 2131296551;
        public static final int edOnlinepartner_mobilenumber = 2131296552;
        public static final int edOnlinepartner_name = 2131296553;
        public static final int edOperator_Name = 2131296554;
        public static final int edQunantity = 2131296555;
        public static final int edQunantityj = 2131296556;
        public static final int edRate = 2131296557;
        public static final int edRdate = 2131296558;
        public static final int edRedeem_points = 2131296559;
        public static final int edRemarks = 2131296560;
        public static final int ed_add_addresslandmark = 2131296561;
        public static final int ed_add_addressline1 = 2131296562;
        public static final int ed_add_addressline2 = 2131296563;
        public static final int ed_add_name = 2131296564;
        public static final int ed_add_postalcode = 2131296565;
        public static final int ed_packingcharge_qty = 2131296566;
        public static final int ed_search = 2131296567;
        public static final int edamt = 2131296568;
        public static final int edfood_time = 2131296569;
        public static final int edit_text = 2131296571;
        public static final int edtip_amount = 2131296572;
        public static final int externalPrinter = 2131296582;
        public static final int heading_layout = 2131296610;
        public static final int imageView = 2131296622;
        public static final int imageView_Customer_bells = 2131296623;
        public static final int imageView_bell = 2131296624;
        public static final int imageView_logout = 2131296625;
        public static final int increment = 2131296628;
        public static final int incrementquantity = 2131296629;
        public static final int ivremove = 2131296636;
        public static final int kitchenCopy = 2131296639;
        public static final int l1 = 2131296640;
        public static final int l2 = 2131296641;
        public static final int layout = 2131296643;
        public static final int line = 2131296647;
        public static final int line2 = 2131296649;
        public static final int linearLayout = 2131296652;
        public static final int linearLayout2 = 2131296653;
        public static final int linearLayout3 = 2131296654;
        public static final int linearLayout4 = 2131296655;
        public static final int list_view = 2131296658;
        public static final int llfoodd_time = 2131296659;
        public static final int llinstruct = 2131296660;
        public static final int llpaymentdetaillistview = 2131296661;
        public static final int llpaymentlistview = 2131296662;
        public static final int llproductlistview = 2131296663;
        public static final int llproductunbilledlistview = 2131296664;
        public static final int llunbilledlistview = 2131296665;
        public static final int login = 2131296666;
        public static final int logout = 2131296667;
        public static final int mainLayout = 2131296668;
        public static final int nameText = 2131296726;
        public static final int numberText = 2131296745;
        public static final int paired_devices = 2131296753;
        public static final int password = 2131296759;
        public static final int passwordText = 2131296760;
        public static final int paymentdetaillistview = 2131296764;
        public static final int paymentlistview = 2131296765;
        public static final int pbLoading = 2131296766;
        public static final int pending_order_green = 2131296768;
        public static final int pending_order_red = 2131296769;
        public static final int print = 2131296775;
        public static final int radioGroupState = 2131296779;
        public static final int radioGroupStateprint = 2131296780;
        public static final int radio_kot = 2131296781;
        public static final int radio_lastbill = 2131296782;
        public static final int radio_sale = 2131296783;
        public static final int radio_searchby = 2131296784;
        public static final int recyclerView = 2131296787;
        public static final int rent_A_Car = 2131296788;
        public static final int saleslistview = 2131296796;
        public static final int salesunbilledlistview = 2131296797;
        public static final int spinner_tip = 2131296838;
        public static final int swSplit = 2131296860;
        public static final int title = 2131296892;
        public static final int title_paired_devices = 2131296894;
        public static final int titlepayment = 2131296896;
        public static final int total_maxpoints = 2131296900;
        public static final int total_points = 2131296901;
        public static final int tt_add_addresslandmark = 2131296911;
        public static final int tt_add_addressline1 = 2131296912;
        public static final int tt_add_addressline2 = 2131296913;
        public static final int tt_add_area = 2131296914;
        public static final int tt_add_name = 2131296915;
        public static final int tt_add_postalcode = 2131296916;
        public static final int tt_add_tip = 2131296917;
        public static final int tt_authorization_name_value = 2131296918;
        public static final int tt_customer_mobile = 2131296919;
        public static final int tt_customer_mobile_value = 2131296920;
        public static final int tt_customer_name = 2131296921;
        public static final int tt_customer_name_value = 2131296922;
        public static final int tt_customermobileno = 2131296923;
        public static final int tt_customername = 2131296924;
        public static final int tt_date = 2131296925;
        public static final int tt_delay = 2131296926;
        public static final int tt_delay_time = 2131296927;
        public static final int tt_food_prepration_time = 2131296928;
        public static final int tt_food_time = 2131296929;
        public static final int tt_kot_no = 2131296930;
        public static final int tt_kot_no_value = 2131296931;
        public static final int tt_kot_value = 2131296932;
        public static final int tt_maxredeem_points = 2131296933;
        public static final int tt_mobile_number = 2131296934;
        public static final int tt_mobile_number_value = 2131296935;
        public static final int tt_online_order_number_value = 2131296936;
        public static final int tt_onlinecustomermobileno = 2131296937;
        public static final int tt_onlinecustomername = 2131296938;
        public static final int tt_order_no = 2131296939;
        public static final int tt_order_number = 2131296940;
        public static final int tt_order_value = 2131296941;
        public static final int tt_overall_discountamount = 2131296942;
        public static final int tt_overall_discountpercent = 2131296943;
        public static final int tt_packingcharge_qty = 2131296944;
        public static final int tt_redeem_points = 2131296945;
        public static final int tt_remark = 2131296946;
        public static final int tt_taxinvoice_no = 2131296947;
        public static final int tt_taxinvoice_no_value = 2131296948;
        public static final int tt_total_value = 2131296949;
        public static final int tt_total_valuesign = 2131296950;
        public static final int ttextcustomsliptitle = 2131296951;
        public static final int tv = 2131296952;
        public static final int tvAddress = 2131296953;
        public static final int tvAmount = 2131296954;
        public static final int tvAmounttext = 2131296955;
        public static final int tvArea = 2131296956;
        public static final int tvBilling = 2131296957;
        public static final int tvCustStatus = 2131296958;
        public static final int tvEmail = 2131296959;
        public static final int tvEmailD = 2131296960;
        public static final int tvHeader = 2131296961;
        public static final int tvKot = 2131296962;
        public static final int tvLandmark = 2131296963;
        public static final int tvMobile = 2131296964;
        public static final int tvName = 2131296965;
        public static final int tvOnline_partner = 2131296966;
        public static final int tvOnlinepartner_id = 2131296967;
        public static final int tvOnlinepartner_mobilenumber = 2131296968;
        public static final int tvOnlinepartner_name = 2131296969;
        public static final int tvOrder = 2131296970;
        public static final int tvPhone = 2131296971;
        public static final int tvPhoneD = 2131296972;
        public static final int tvPointsBalance = 2131296973;
        public static final int tvPointsBalanceD = 2131296974;
        public static final int tvPointsEarned = 2131296975;
        public static final int tvPointsEarnedD = 2131296976;
        public static final int tvPointsRedeem = 2131296977;
        public static final int tvPointsRedeemD = 2131296978;
        public static final int tvPostalCode = 2131296979;
        public static final int tvPostalCodeD = 2131296980;
        public static final int tvProduct = 2131296981;
        public static final int tvRdate = 2131296982;
        public static final int tvSalesSummary = 2131296983;
        public static final int tvSalesType = 2131296984;
        public static final int tvSearch = 2131296985;
        public static final int tvSummaryReport = 2131296986;
        public static final int tvTotalAmount = 2131296987;
        public static final int tvTotalAmountNettext = 2131296988;
        public static final int tvTotalAmounttext = 2131296989;
        public static final int tvTotalNetAmount = 2131296990;
        public static final int tvTotalProduct = 2131296991;
        public static final int tvTotalProducttext = 2131296992;
        public static final int tvUnbilledSummary = 2131296993;
        public static final int tvUser = 2131296994;
        public static final int tv_Delay = 2131296995;
        public static final int tv_add_area = 2131296996;
        public static final int tv_add_areas = 2131296997;
        public static final int tv_billing = 2131296998;
        public static final int tv_bt_ext = 2131296999;
        public static final int tv_delay_order_kot_value = 2131297000;
        public static final int tv_delay_order_value = 2131297001;
        public static final int tv_delay_pending_kot = 2131297002;
        public static final int tv_delay_pending_order = 2131297003;
        public static final int tv_onlinecustomer_order = 2131297004;
        public static final int tv_onlinepartner = 2131297005;
        public static final int tv_order = 2131297006;
        public static final int tv_orders = 2131297007;
        public static final int tv_pendingkot = 2131297008;
        public static final int tv_pendingorder = 2131297009;
        public static final int tv_returnorder = 2131297010;
        public static final int tv_select_operator = 2131297011;
        public static final int tv_select_restaurant = 2131297012;
        public static final int tv_settings = 2131297013;
        public static final int tv_unbilledkot = 2131297014;
        public static final int tv_unbilledkotlist = 2131297015;
        public static final int tv_view_addressline1 = 2131297016;
        public static final int tv_view_addressline2 = 2131297017;
        public static final int tv_view_area = 2131297018;
        public static final int tv_view_landmark = 2131297019;
        public static final int tv_view_name = 2131297020;
        public static final int tv_view_postalcode = 2131297021;
        public static final int tvamttxt = 2131297022;
        public static final int tvauthnametxt = 2131297023;
        public static final int tvbillcounttxt = 2131297024;
        public static final int tvbillnotxt = 2131297025;
        public static final int tvbillnumbertxt = 2131297026;
        public static final int tvbilltxt = 2131297027;
        public static final int tvcvUnbilledProductSummary = 2131297028;
        public static final int tvfriendlyName = 2131297029;
        public static final int tvfriendlyNameD = 2131297030;
        public static final int tvgrandtotaltxt = 2131297031;
        public static final int tvgsttxt = 2131297032;
        public static final int tvkotnotxt = 2131297033;
        public static final int tvmodename = 2131297034;
        public static final int tvno_items = 2131297035;
        public static final int tvpaymodetxt = 2131297036;
        public static final int tvprinttxt = 2131297037;
        public static final int tvproductAmount = 2131297038;
        public static final int tvproductAmounttxt = 2131297039;
        public static final int tvproductCode = 2131297040;
        public static final int tvproductQuantity = 2131297041;
        public static final int tvproductQuantitytxt = 2131297042;
        public static final int tvproductname = 2131297043;
        public static final int tvproducttxt = 2131297044;
        public static final int tvprouductid = 2131297045;
        public static final int tvprouducttxt = 2131297046;
        public static final int tvqtytxt = 2131297047;
        public static final int tvsnotxt = 2131297048;
        public static final int tvtitle = 2131297049;
        public static final int tvtotaltxt = 2131297050;
        public static final int unbilledlistview = 2131297051;
        public static final int validate = 2131297057;
        public static final int vieHw1 = 2131297059;
        public static final int view1 = 2131297060;
        public static final int view11 = 2131297061;
        public static final int view111 = 2131297062;
        public static final int view1111 = 2131297063;
        public static final int view22 = 2131297064;
        public static final int view222 = 2131297065;
        public static final int view27 = 2131297066;
        public static final int view_address = 2131297067;
        public static final int welcome_to_title = 2131297076;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_add_address = 2131492892;
        public static final int activity_add_product = 2131492893;
        public static final int activity_billing = 2131492894;
        public static final int activity_billing_dashboard = 2131492895;
        public static final int activity_billon_order = 2131492896;
        public static final int activity_bluetooth_printer = 2131492897;
        public static final int activity_dashboard = 2131492898;
        public static final int activity_delay_kotactivity = 2131492899;
        public static final int activity_device_list = 2131492900;
        public static final int activity_generatekot = 2131492901;
        public static final int activity_login = 2131492902;
        public static final int activity_main = 2131492903;
        public static final int activity_online_customer_order = 2131492904;
        public static final int activity_online_partner = 2131492905;
        public static final int activity_order = 2131492906;
        public static final int activity_order_dashboard = 2131492907;
        public static final int activity_payment_summary_detail = 2131492908;
        public static final int activity_pending_order_kot_print = 2131492909;
        public static final int activity_print_sale_bill = 2131492910;
        public static final int activity_profile = 2131492911;
        public static final int activity_reprint_bill = 2131492912;
        public static final int activity_return_order = 2131492913;
        public static final int activity_sales_summary = 2131492914;
        public static final int activity_setting = 2131492915;
        public static final int activity_summary = 2131492916;
        public static final int activity_total_summary = 2131492917;
        public static final int activity_total_summary_next = 2131492918;
        public static final int activity_unbilled_kot_dashboard = 2131492919;
        public static final int activity_unbilled_kotlist = 2131492920;
        public static final int activity_view_address = 2131492921;
        public static final int activity_view_customer_itemdetails = 2131492922;
        public static final int activity_viewitem_details = 2131492923;
        public static final int address_list_layout = 2131492924;
        public static final int amount_add_list = 2131492925;
        public static final int amount_add_list_heading = 2131492926;
        public static final int app_bar_layout = 2131492927;
        public static final int area_dialog = 2131492928;
        public static final int billing_list = 2131492929;
        public static final int cancel_bill = 2131492930;
        public static final int copy_format_layout = 2131492931;
        public static final int delay_list = 2131492933;
        public static final int device_name = 2131492949;
        public static final int dialog_searchable_spinner = 2131492950;
        public static final int enterdetails = 2131492951;
        public static final int food_preparation = 2131492952;
        public static final int onlinecustomer_list = 2131493007;
        public static final int onlinepartner_list = 2131493008;
        public static final int pending_list = 2131493009;
        public static final int printsalebill_list = 2131493010;
        public static final int product_add_list = 2131493011;
        public static final int product_add_list2 = 2131493012;
        public static final int product_add_list_heading = 2131493013;
        public static final int product_add_list_heading2 = 2131493014;
        public static final int progressbar_loading = 2131493015;
        public static final int returnorder_list = 2131493016;
        public static final int returnorderdialog = 2131493017;
        public static final int round_button = 2131493018;
        public static final int sales_summ_list = 2131493019;
        public static final int sales_summ_list_heading = 2131493020;
        public static final int sales_summ_unbilledlist = 2131493021;
        public static final int sales_summ_unbilledlist_heading = 2131493022;
        public static final int slipcustom_dialog = 2131493026;
        public static final int summ_paymentdetail_list = 2131493027;
        public static final int summ_paymentdetail_list_heading = 2131493028;
        public static final int summ_report_list = 2131493029;
        public static final int summ_report_list_heading = 2131493030;
        public static final int summ_unbilled_list = 2131493031;
        public static final int summ_unbilledsummary_list_heading = 2131493032;
        public static final int unbilledkot_list = 2131493034;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_main = 2131623937;
        public static final int ic_launcher_main_foreground = 2131623938;
        public static final int ic_launcher_main_round = 2131623939;
        public static final int ic_launcher_pb_logo = 2131623940;
        public static final int ic_launcher_pb_logo_foreground = 2131623941;
        public static final int ic_launcher_pb_logo_round = 2131623942;
        public static final int ic_launcher_round = 2131623943;
    }

    public static final class raw {
        private raw() {}

        public static final int tring_tring = 2131755008;
        public static final int warning_tone = 2131755009;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820572;
        public static final int error = 2131820584;
        public static final int ext_print_txt = 2131820588;
        public static final int nodata = 2131820681;
        public static final int printer = 2131820687;
        public static final int printer_error = 2131820688;
        public static final int success = 2131820691;
    }

    public static final class style {
        private style() {}

        public static final int Theme_LazzattCounter = 2131886593;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
    }
}

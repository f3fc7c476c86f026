/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and
 * ClientServer.getInstanceRetrofit supplies its implementation. Every path is relative to that
 * client's base URL, except getLokasiTerdekat, which takes a whole URL. Methods only build Call
 * objects, and nothing is sent until the caller runs execute or enqueue on one. Most requests
 * carry the session pair userId and loginToken, as query parameters or, for api_chat.php, as
 * headers; login, registration, social sign-in, logout, password recovery, the seat layout and the
 * nearby-places lookup do not. ResponseBody calls leave parsing to the caller, while model-typed
 * calls are parsed by the client's Gson converter.
 */
package id.can.web.bos_mobile.Rest.Server;

import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.Model.CallCenterModel;
import id.can.web.bos_mobile.Model.CariJadwalModel;
import id.can.web.bos_mobile.Model.KotaAwalModel;
import id.can.web.bos_mobile.Model.KotaTujuanModel;
import id.can.web.bos_mobile.Model.ModelFAQ;
import id.can.web.bos_mobile.Model.ModelGetDriver;
import id.can.web.bos_mobile.Model.ModelHistoryPoin;
import id.can.web.bos_mobile.Model.ModelListBank;
import id.can.web.bos_mobile.Model.ModelResponTopup;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderCar;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderFood;
import id.can.web.bos_mobile.Model.ModelRiwayatOrderRide;
import id.can.web.bos_mobile.Model.ModelSeat;
import id.can.web.bos_mobile.Model.ModelSlider;
import id.can.web.bos_mobile.Model.ModelSnK;
import id.can.web.bos_mobile.Model.ModelTotalSeat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiServiceServer {
    /**
     * The second argument goes out as the mobilePassword form field exactly as given, because
     * nothing in this interface transforms it. No session values exist yet, and the outcome comes
     * back in the raw body for the caller to read.
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Call<ResponseBody> postLogin(@Field("mobileEmail") String mobileEmail,
                                 @Field("mobilePassword") String PasswordMd5);

    /**
     * The chat calls send userId, loginToken and type as request headers rather than in the query
     * string. The String body passes through the Gson converter, the only one registered, and goes
     * out as application/json.
     */
    @POST("api_chat.php")
    Call<ResponseBody> getPesan(@Header("userId") String userId,
                                @Header("loginToken") String loginToken,
                                @Header("type") String type,
                                @Body String body);

    /**
     * Same path, headers and body type as getPesan. In these signatures the two differ only in the
     * type value and the body content that the caller supplies.
     */
    @POST("api_chat.php")
    Call<ResponseBody> bacaPesan(@Header("userId") String userId,
                                 @Header("loginToken") String loginToken,
                                 @Header("type") String type,
                                 @Body String body);

    /**
     * lat and long are primitive doubles, so both are always sent. Passing 0.0 sends a zero
     * coordinate rather than leaving the parameter out, unlike the boxed Double coordinates of the
     * resto calls. The JSON array reply becomes a list of ModelGetDriver.
     */
    @GET("all_driver.php")
    Call<ArrayList<ModelGetDriver>> getalldriver(@Query("userId") String userId,
                                                 @Query("loginToken") String loginToken,
                                                 @Query("acces") String acces,
                                                 @Query("lat") double lat,
                                                 @Query("long") double lon);

    /**
     * Identifies the user by the user_id form field alone; no loginToken goes with it.
     */
    @FormUrlEncoded
    @POST("logout_api.php")
    Call<ResponseBody> postLogout(@Field("user_id") String userId);

    /**
     * Retrofit omits a form field whose argument is null. A null gender, for instance, drops that
     * pair from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Call<ResponseBody> postRegister(@Field("fullname") String nama,
                                    @Field("email") String email,
                                    @Field("telpon") String telpon,
                                    @Field("password") String Password,
                                    @Field("gender") String Gender,
                                    @Field("deviceid") String Deviceid);

    /**
     * Only the username field is sent, and the result comes back raw.
     */
    @FormUrlEncoded
    @POST("forgot_password.php")
    Call<ResponseBody> postForgotPassword(@Field("username") String Username);

    /**
     * Uses the same userId, loginToken and acces triple as many calls below. The reply is parsed
     * into a list of ModelSlider.
     */
    @GET("slider.php")
    Call<ArrayList<ModelSlider>> getSlider(@Query("userId") String User_Id,
                                           @Query("loginToken") String TokenId,
                                           @Query("acces") String Acces);

    @GET
    Call<ResponseBody> getLokasiTerdekat(@Url String url, @Query("location") String LatLong, @Query("radius") String radius, @Query("sensor") String sensor, @Query("key") String keys);

    /**
     * First of five methods on get_resto.php. All five share userId, loginToken, lat, long,
     * search, detail and kategori, and some add kunci or jenis. The coordinates are boxed Double,
     * so a null one is left out of the query rather than sent.
     */
    @GET("get_resto.php")
    Call<ResponseBody> get_resto(@Query("userId") String User_Id,
                                 @Query("loginToken") String loginToken,
                                 @Query("lat") Double lat,
                                 @Query("long") Double longi,
                                 @Query("search") String Search,
                                 @Query("detail") String Detal_Search,
                                 @Query("kategori") String Kategori);

    /**
     * The only get_resto method that sends kunci. Pass null for any of its filters to leave that
     * filter out of the URL.
     */
    @GET("get_resto.php")
    Call<ResponseBody> cari_resto(@Query("userId") String User_Id,
                                  @Query("loginToken") String loginToken,
                                  @Query("lat") Double lat,
                                  @Query("long") Double longi,
                                  @Query("search") String Search,
                                  @Query("kunci") String kunci,
                                  @Query("detail") String Detal_Search,
                                  @Query("kategori") String Kategori,
                                  @Query("jenis") String id_jenis);

    /**
     * Sends jenis from the argument named Makanan. Its query names match get_kategori_menu and
     * get_makanan; only the position of jenis in the URL differs.
     */
    @GET("get_resto.php")
    Call<ResponseBody> get_detailkategori(@Query("userId") String User_Id,
                                          @Query("loginToken") String loginToken,
                                          @Query("lat") Double lat,
                                          @Query("long") Double longi,
                                          @Query("search") String Search,
                                          @Query("jenis") String Makanan,
                                          @Query("detail") String Detal_Search,
                                          @Query("kategori") String Kategori);

    /**
     * Same query names and argument order as get_makanan, so identical arguments produce identical
     * requests. The values passed for detail, kategori and jenis are what set the two apart.
     */
    @GET("get_resto.php")
    Call<ResponseBody> get_kategori_menu(@Query("userId") String User_Id,
                                         @Query("loginToken") String loginToken,
                                         @Query("lat") Double lat,
                                         @Query("long") Double longi,
                                         @Query("search") String Search,
                                         @Query("detail") String Detal_Search,
                                         @Query("kategori") String Kategori,
                                         @Query("jenis") String id_jenis);

    /**
     * Same eight query parameters, in the same order, as get_kategori_menu.
     */
    @GET("get_resto.php")
    Call<ResponseBody> get_makanan(@Query("userId") String User_Id,
                                   @Query("loginToken") String loginToken,
                                   @Query("lat") Double lat,
                                   @Query("long") Double longi,
                                   @Query("search") String Search,
                                   @Query("detail") String Detal_Search,
                                   @Query("kategori") String Kategori,
                                   @Query("jenis") String id_jenis);

    /**
     * Distance goes as the jarak string and the code as promo, and a null promo is left out of the
     * URL. The price comes back in the raw body.
     */
    @GET("getharga.php")
    Call<ResponseBody> getharga(@Query("userId") String User_Id,
                                @Query("loginToken") String loginToken,
                                @Query("acces") String Acces,
                                @Query("jarak") String Jarak,
                                @Query("promo") String kdpromo);


    /**
     * The session triple goes in the query string and the trip details go in the form body. The
     * coordinates are boxed Double, so a null one is dropped from the body. jarak, harga and the
     * other values are strings already formatted by the caller.
     */
    @FormUrlEncoded
    @POST("order_api.php")
    Call<ResponseBody> request_order(@Query("userId") String User_Id,
                                     @Query("loginToken") String loginToken,
                                     @Query("acces") String Acces,
                                     @Field("awal_lat") Double Awal_lat,
                                     @Field("awal_long") Double Awal_long,
                                     @Field("akhir_lat") Double Akhir_lat,
                                     @Field("akhir_long") Double Akhir_long,
                                     @Field("jarak") String Jarak,
                                     @Field("promo") String Promo,
                                     @Field("harga") String Harga,
                                     @Field("keterangan") String Keterangan,
                                     @Field("bayar") String Bayar,
                                     @Field("nama_awal") String NamaAwal,
                                     @Field("nama_akhir") String NamaAkhir);

    /**
     * rute_id and pesan travel in the URL with the session pair, and the booking and payment
     * details go in the form body. Passenger detail is a single string field, so any structure
     * inside it is up to the caller and the server.
     */
    @FormUrlEncoded
    @POST("order.php")
    Call<ResponseBody> post_order(@Query("userId") String User_Id,
                                  @Query("loginToken") String loginToken,
                                  @Query("rute_id") String ruteId,
                                  @Query("pesan") String pesan,
                                  @Field("bank") String Bank,
                                  @Field("nik") String nik,
                                  @Field("nama_user") String nama_user,
                                  @Field("detail_penumpang") String detail_penumpang,
                                  @Field("titik_awal") String Titik_Awal,
                                  @Field("titik_akhir") String Titik_akhir,
                                  @Field("kode_unik") String kodeUnik,
                                  @Field("promo") String promo,
                                  @Field("tgl_berangkat") String tanggal,
                                  @Field("metode_bayar") String metode_bayar);

    /**
     * Posts one seat against an order, route, user and date. All five of these are form fields,
     * and only the session pair is in the query.
     */
    @FormUrlEncoded
    @POST("order_seat.php")
    Call<ResponseBody> post_kursi(@Query("userId") String User_Id,
                                  @Query("loginToken") String loginToken,
                                  @Field("id_order") String id_order,
                                  @Field("id_rute") String id_rute,
                                  @Field("id_seat") String id_seat,
                                  @Field("id_user") String id_user,
                                  @Field("tanggal") String tanggal);


    /**
     * A GET that names the order as orderId. post_cancel_order instead posts id_order together
     * with a reason.
     */
    @GET("cancel_order.php")
    Call<ResponseBody> cancel_order(@Query("userId") String User_Id,//User Id
                                    @Query("loginToken") String loginToken,
                                    @Query("orderId") String orderId);

    /**
     * The reason goes in the keterangan form field. The order, user, token and acces are all query
     * parameters.
     */
    @FormUrlEncoded
    @POST("order_cancel_bycust.php")
    Call<ResponseBody> post_cancel_order(@Query("userId") String User_Id,//User Id
                                         @Query("loginToken") String loginToken,
                                         @Query("id_order") String orderId,
                                         @Query("acces") String acces,
                                         @Field("keterangan") String keterangan);



    /**
     * Returns a single CallCenterModel rather than a list, so the reply must be a JSON object. A
     * top-level array makes the Gson conversion throw, and the call then reports a failure instead
     * of a response.
     */
    @GET("get_callcenter.php")
    Call<CallCenterModel> getCallCenter(@Query("userId") String user_id, @Query("loginToken") String loginToken);



    /**
     * The balance is returned raw, and only the session pair is sent.
     */
    @GET("saldo_user_api.php")
    Call<ResponseBody> getSaldoUser(@Query("userId") String user_id,//User Id
                                    @Query("loginToken") String loginToken);


    @Multipart
    @POST("topup_saldo_byUser.php")
    Call<ModelResponTopup> topupsaldo(@Query("userId") String userId,                   //CLIENTID
                                      @Query("loginToken") String loginToken,           //TOKEN
                                      @Query("acces") String acces,                     //AKSESPLATFORM
                                      @Part("jumlah_topup") RequestBody topup,          //TOPUP
                                      @Part("bank") RequestBody bank,                   //BANKTUJUAN
                                      @Part("bank_asal") RequestBody bank_asal,         //BANK
                                      @Part("no_rek") RequestBody no_rek,               //NOREK
                                      @Part("atas_nama") RequestBody atas_nama,         //ATASNAMA
                                      @Part MultipartBody.Part file                    //BUKTITRANSFER
    );

    /**
     * Same script as topupsaldo, but reached with GET and no parts, so only the query triple
     * arrives.
     */
    @GET("topup_saldo_byUser.php")
    Call<ResponseBody> riwayat_topup(@Query("userId") String userId,
                                     @Query("loginToken") String loginToken,
                                     @Query("acces") String acces);

    /**
     * jenis sits in the query with the session pair, while the date, pesan and the two cities are
     * form fields. The reply array is mapped to CariJadwalModel items.
     */
    @FormUrlEncoded
    @POST("get_serch_byKota.php")
    Call<ArrayList<CariJadwalModel>> postCariJadwal(
            @Query("userId") String User_Id,//User Id
            @Query("loginToken") String loginToken,//token user
            @Query("jenis") String jenis,
            @Field("tanggal") String tanggal,
            @Field("pesan") String pesan,
            @Field("kotaAwal") String kotaAwal,
            @Field("kotaTujuan") String kotaTujuan);


    @FormUrlEncoded
    @POST("filter_taxi.php")
    Call<ArrayList<CariJadwalModel>> get_listoperetor_filter(
            @Query("userId") String User_Id,//User Id
            @Query("loginToken") String loginToken,//token user
            @Query("acces") String acces,
            @Field("jenis") String jenis,//JENIS
            @Query("kotaAwal") String kotaAwal,
            @Query("kotaTujuan") String kotaTujuan,
            @Query("tanggal") String tanggal,
            @Query("pesan") String pesan
    );

    /**
     * The order id goes in the query, the bank details as named text parts and the proof file as a
     * prebuilt part, the same layout as topupsaldo.
     */
    @Multipart
    @POST("upload_pembayaran.php")
    Call<ResponseBody> send_bukti_pembayaran(@Query("userId") String User_Id,//User Id
                                             @Query("loginToken") String loginToken,
                                             @Query("order_id") String order_id,
                                             @Part("bank_user") RequestBody bank_user,
                                             @Part("atas_nama") RequestBody atas_nama,
                                             @Part("no_rek") RequestBody no_rek,
                                             @Part MultipartBody.Part partfile);

    /**
     * Fetches the raw notification list for the session triple.
     */
    @GET("get_notifikasi.php")
    Call<ResponseBody> get_list_notifikasi(@Query("userId") String User_Id,//User Id
                                           @Query("loginToken") String loginToken,
                                           @Query("acces") String Acces);

    /**
     * Returns departure cities as KotaAwalModel items. getKotaTujuan takes the same two parameters
     * for destinations.
     */
    @GET("get_kota_awal.php")
    Call<ArrayList<KotaAwalModel>> getKotaAwal(@Query("userId") String userId,//User Id
                                               @Query("loginToken") String loginToken);

    /**
     * Same session pair as getKotaAwal, on its own script, parsed into KotaTujuanModel items.
     */
    @GET("get_kota_tujuan.php")
    Call<ArrayList<KotaTujuanModel>> getKotaTujuan(@Query("userId") String userId,//User Id
                                                   @Query("loginToken") String loginToken);

    /**
     * The image is the only part, so its MultipartBody.Part must supply the field name the server
     * reads.
     */
    @Multipart
    @POST("avatar_update.php")
    Call<ResponseBody> upload_edit_photo(@Query("userId") String userId,//User Id
                                         @Query("loginToken") String loginToken,
                                         @Part MultipartBody.Part file);

    /**
     * The phone number is sent as no_telp here, while postRegister sends it as telpon.
     */
    @FormUrlEncoded
    @POST("profile.php")
    Call<ResponseBody> post_edit_profil(@Query("userId") String userId,
                                        @Query("loginToken") String loginToken,
                                        @Field("fullname") String fullname,
                                        @Field("email") String email,
                                        @Field("no_telp") String no_telp
    );

    /**
     * The old, new and confirmation passwords are all sent as given, and nothing in this interface
     * compares the new one with the confirmation.
     */
    @FormUrlEncoded
    @POST("ubahpassword.php")
    Call<ResponseBody> gantipassword(@Query("userId") String userId,
                                     @Query("loginToken") String loginToken,
                                     @Field("password_lama") String pwlama,
                                     @Field("password_baru") String pwbaru,
                                     @Field("konfirmasi_password") String pwkonfirmasi);

    /**
     * Text messages reach api_chat.php as a url-encoded form carrying order_id, from, to and chat.
     * getPesan and bacaPesan instead send a converted body.
     */
    @FormUrlEncoded
    @POST("api_chat.php")
    Call<ResponseBody> kirimPesanTeks(@Header("userId") String userId,
                                      @Header("loginToken") String loginToken,
                                      @Header("type") String type,
                                      @Field("order_id") String order_id,
                                      @Field("from") String from,
                                      @Field("to") String to,
                                      @Field("chat") String chat
    );

    /**
     * The multipart form of the chat post: order_id, from and to are text parts, and the image is
     * a prebuilt part. kirimPesanVoice has the same layout with a voice file part.
     */
    @Multipart
    @POST("api_chat.php")
    Call<ResponseBody> kirimPesanImage(@Header("userId") String userId,
                                       @Header("loginToken") String loginToken,
                                       @Header("type") String type,
                                       @Part("order_id") RequestBody order_id,
                                       @Part("from") RequestBody from,
                                       @Part("to") RequestBody to,
                                       @Part MultipartBody.Part order_image);

    @Multipart
    @POST("api_chat.php")
    Call<ResponseBody> kirimPesanVoice(@Header("userId") String userId,
                                       @Header("loginToken") String loginToken,
                                       @Header("type") String type,
                                       @Part("order_id") RequestBody order_id,
                                       @Part("from") RequestBody from,
                                       @Part("to") RequestBody to,
                                       @Part MultipartBody.Part order_voice);

    /**
     * Fetches raw order history from its own script. The typed history calls below use
     * order_riwayat_byuser.php instead.
     */
    @GET("get_history_order.php")
    Call<ResponseBody> getHistoryOrder(@Query("userId") String userId,//User Id
                                       @Query("loginToken") String loginToken);


    /**
     * One promo's detail, as the raw body.
     */
    @GET("get_detail_notif.php")
    Call<ResponseBody> getDetailNotif(@Query("userId") String userId,//User Id
                                     @Query("loginToken") String loginToken,
                                     @Query("promoId") String promoId
    );

    /**
     * Closes an order with status, rating and a note in the form body. rating is a string, so its
     * format is left to the caller.
     */
    @FormUrlEncoded
    @POST("order_selesai.php")
    Call<ResponseBody> post_selesai_order(@Query("userId") String userId,//User Id
                                          @Query("loginToken") String loginToken,
                                          @Query("id_order") String id_order,
                                          @Query("acces") String acces,
                                          @Field("status") String status,
                                          @Field("rating") String rating,
                                          @Field("keterangan") String keterangan);


    /**
     * First of four methods on order_riwayat_byuser.php with the same four query names. They
     * differ only in how the reply is parsed: this car model, the ride and food models, or the raw
     * body. The caller must choose the method whose model fits the reply for the acces and detail
     * it sends.
     */
    @GET("order_riwayat_byuser.php")
    Call<ModelRiwayatOrderCar> get_history_ordercar(
            @Query("userId") String userId,//User Id
            @Query("loginToken") String loginToken,
            @Query("acces") String Acces,
            @Query("detail") String Detail
    );
    /**
     * Sends only the session pair; the raw reply is left for the caller to judge.
     */
    @GET("check_token.php")
    Call<ResponseBody> cek_token(@Query("userId") String userId,//User Id
                                 @Query("loginToken") String loginToken);

    //return call cek status order
    @GET("api_cekstatus_order.php")
    Call<ResponseBody> cek_status_order(@Query("userId") String userId,//User Id
                                        @Query("loginToken") String loginToken,
                                        @Query("acces") String acces,
                                        @Query("id_order") String id_order);

    /**
     * Two overloads share this name, and the argument count picks the script. This three-argument
     * form calls cek_promo.php, and the four-argument form adds acces and calls cek_allpromo.php.
     */
    @GET("cek_promo.php")
    Call<ResponseBody> cek_promo(@Query("userId") String userId,//User Id
                                 @Query("loginToken") String loginToken,
                                 @Query("promo") String promo);



    /**
     * The acces-carrying overload of cek_promo.
     */
    @GET("cek_allpromo.php")
    Call<ResponseBody> cek_promo(@Query("userId") String userId,//User Id
                                 @Query("loginToken") String loginToken,
                                 @Query("acces") String acces,
                                 @Query("promo") String promo);

    /**
     * Returns every promo as AllPromoModel items, given only the session pair.
     */
    @GET("getAllPromo.php")
    Call<ArrayList<AllPromoModel>> getAllPromo(@Query("userId") String userId,//User Id
                                               @Query("loginToken") String loginToken);


    /**
     * Sends the same request as get_history_orderresto but returns the raw body, skipping the
     * ModelRiwayatOrderFood mapping.
     */
    @GET("order_riwayat_byuser.php")
    Call<ResponseBody> get_history_orderrestoDetail(@Query("userId") String userId,//User Id
                                                    @Query("loginToken") String loginToken,
                                                    @Query("acces") String acces,
                                                    @Query("detail") String detail);
    /**
     * Returns the balance history raw.
     */
    @GET("get_history_bospay.php")
    Call<ResponseBody> get_history_saldo(@Query("userId") String userId,//User Id
                                         @Query("loginToken") String loginToken);

    /**
     * Fetches position and status for one order. id_order comes before acces here, which only
     * changes their order in the URL.
     */
    @GET("get_status_posisi.php")
    Call<ResponseBody> get_latlng_status_order(@Query("userId") String userId,//User Id
                                               @Query("loginToken") String loginToken,
                                               @Query("id_order") String id_order,
                                               @Query("acces") String acces);

    /**
     * Returns terms as a ModelSnK list for the session triple.
     */
    @GET("get_sk.php")
    Call<ArrayList<ModelSnK>> get_snk(@Query("userId") String userId,//User Id
                                      @Query("loginToken") String loginToken,
                                      @Query("acces") String acces);


    /**
     * type here is a query parameter, not the chat header of the same name.
     */
    @GET("faq_api.php")
    Call<ArrayList<ModelFAQ>> getFaq(@Query("userId") String userId,//User Id
                                     @Query("loginToken") String loginToken,
                                     @Query("type") String type);

    //Seat layout of a route on a departure date
    @FormUrlEncoded
    @POST("cobakursi/get_seat.php")
    Call<ArrayList<ModelSeat>> getseat(@Field("id_rute") String id_rute,
                                       @Field("tanggal_berangkat") String tanggal_berangkat);

    /**
     * Returns seat totals per route as ModelTotalSeat items. Unlike getseat, it sends the session
     * pair in the query.
     */
    @GET("get_kursi.php")
    Call<ArrayList<ModelTotalSeat>> get_total_kursi(@Query("userId") String User_Id,
                                                    @Query("loginToken") String loginToken,
                                                    @Query("rute_id") String rute_id);

    /**
     * Returns point history as ModelHistoryPoin items.
     */
    @GET("get_history_poin.php")
    Call<ArrayList<ModelHistoryPoin>> getHistoryPoin(@Query("userId") String userId,//User Id
                                                     @Query("loginToken") String loginToken);

    /**
     * The ride version of the order_riwayat_byuser.php calls, parsed into ModelRiwayatOrderRide.
     */
    @GET("order_riwayat_byuser.php")
    Call<ModelRiwayatOrderRide> get_history_orderride(
            @Query("userId") String userId,//User Id
            @Query("loginToken") String loginToken,
            @Query("acces") String Acces,
            @Query("detail") String Detail
    );

    /**
     * The food version of the order_riwayat_byuser.php calls, parsed into ModelRiwayatOrderFood.
     */
    @GET("order_riwayat_byuser.php")
    Call<ModelRiwayatOrderFood> get_history_orderresto(
            @Query("userId") String userId,//User Id
            @Query("loginToken") String loginToken,
            @Query("acces") String Acces,
            @Query("detail") String Detail
    );

    /**
     * The Facebook and Google registrations post to the same script. They differ only in the id
     * field name, facebookId or googleId.
     */
    @FormUrlEncoded
    @POST("register_with_auth.php")
    Call<ResponseBody> register_with_auth_facebook(@Query("acces") String acces,
                                          @Field("facebookId") String idFacebook,
                                          @Field("fullname") String name,
                                          @Field("email") String email,
                                          @Field("jk") String jk,
                                          @Field("telpon") String telpon
    );

    /**
     * No session values are sent because the account is being created, and a null jk or telpon is
     * simply dropped from the form.
     */
    @FormUrlEncoded
    @POST("register_with_auth.php")
    Call<ResponseBody> register_with_auth_google(@Query("acces") String acces,
                                          @Field("googleId") String idGoogle,
                                          @Field("fullname") String name,
                                          @Field("email") String email,
                                          @Field("jk") String jk,
                                          @Field("telpon") String telpon
    );

    /**
     * Checks a social id together with the email, without session values. The Google version below
     * sends googleId to the same script.
     */
    @FormUrlEncoded
    @POST("check_authentifikasi.php")
    Call<ResponseBody> check_auth_facebook(@Query("acces") String acces,
                                          @Field("facebookId") String idFacebook,
                                          @Field("email") String email);

    @FormUrlEncoded
    @POST("check_authentifikasi.php")
    Call<ResponseBody> check_auth_google(@Query("acces") String acces,
                                          @Field("googleId") String idGoogle,
                                          @Field("email") String email);

    /**
     * Retrofit turns each list into one menu_id[] pair and one qty[] pair per element, in list
     * order; an empty or null list adds none. The coordinates and jarak are primitive doubles and
     * are always sent. subTotal, biaya_antar and harga are boxed Integer and are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("order_resto.php")
    Call<ResponseBody> order_food(@Query("userId") String User_Id,
                                  @Query("loginToken") String loginToken,
                                  @Query("resto_id") String resto_id,
                                  @Field("lat_resto") double lat_resto,
                                  @Field("long_resto") double long_resto,
                                  @Field("lat_user_akhir") double lat_user_akhir,
                                  @Field("long_user_akhir") double long_user_akhir,
                                  @Field("tujuan_awal") String tujuanAwal,
                                  @Field("tujuan_akhir") String tujuan_akhir,
                                  @Field("menu_id[]") List<String> menu_id,
                                  @Field("qty[]") List<String> qty,
                                  @Field("manual") String manual,
                                  @Field("hargaManual") String hargaManual,
                                  @Field("type_bayar") String type_bayar,
                                  @Field("subTotal") Integer subTotal,
                                  @Field("biaya_antar") Integer biaya_antar,
                                  @Field("harga") Integer harga,
                                  @Field("keterangan") String keterangan,
                                  @Field("jarak") double jarak
    );

    /**
     * resto_id is not sent here. The order goes as id_order in the query and the reason as
     * keterangan in the body, like post_cancel_order but without acces.
     */
    @FormUrlEncoded
    @POST("orderfood_cancel_byuser.php")
    Call<ResponseBody> batal_resto(@Query("userId") String User_Id,
                                   @Query("loginToken") String loginToken,
                                   @Query("id_order") String order_id,
                                   @Field("keterangan") String keterangan
    );

    /**
     * Same status, rating and keterangan form as post_selesai_order, but without acces.
     */
    @FormUrlEncoded
    @POST("order_food_selesai.php")
    Call<ResponseBody> post_selesai_food(@Query("userId") String User_Id,
                                   @Query("loginToken") String loginToken,
                                   @Query("id_order") String order_id,
                                   @Field("status") String status,
                                   @Field("rating") String rating,
                                   @Field("keterangan") String keterangan
    );

    /**
     * Sends only a status for the order, with no rating or note.
     */
    @FormUrlEncoded
    @POST("update_status_finish.php")
    Call<ResponseBody> update_status_selesai_order(@Query("userId") String userId,
                                          @Query("loginToken") String loginToken,
                                          @Query("id_order") String order_id,
                                          @Field("status") String status
    );

    /**
     * jarak is a primitive double and is always sent as its Double.toString text. For example, 3.5
     * goes out as jarak=3.5 and 2 as jarak=2.0.
     */
    @GET("hargafood.php")
    Call<ResponseBody> get_harga_resto(@Query("userId") String User_Id,
                                          @Query("loginToken") String loginToken,
                                          @Query("jarak") double jarak
    );

    /**
     * Sends the new_fcm value together with the type, version and platform strings as form fields,
     * alongside the session pair.
     */
    @FormUrlEncoded
    @POST("service_fcm.php")
    Call<ResponseBody> post_fcm(@Query("userId") String userId,
                                          @Query("loginToken") String loginToken,
                                          @Field("new_fcm") String newFcm,
                                          @Field("type") String type,
                                          @Field("u_version") String uVersion,
                                          @Field("u_platform") String uPlatform
    );

    /**
     * Returns the payment bank list as ModelListBank items.
     */
    @GET("get_bank.php")
    Call<ArrayList<ModelListBank>> get_bank_method_payment(@Query("userId") String userId,
                                                    @Query("loginToken") String loginToken);

    /**
     * Returns the order id raw for the session triple.
     */
    @GET("api_get_order_id.php")
    Call<ResponseBody> get_order_id(@Query("userId") String userId,
                                               @Query("loginToken") String loginToken,
                                               @Query("acces") String acces);
}

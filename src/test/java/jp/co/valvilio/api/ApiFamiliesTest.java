/*
 * JUnit tests, run under Robolectric, that drive request classes of the API library without a
 * request queue. send builds a request by name through its non-public no-arg constructor, performs
 * it on a Volley BasicNetwork whose HurlStack rewrites every URL to the MockWebServer, and parses
 * the reply with the request's own parseNetworkResponse. Model tests read JSON into a model with
 * Gson, write it to a Parcel, read it back through the CREATOR, and compare the result through
 * Gson's JSON tree. The point-account test instead runs a real queue, so it can check the path and
 * header the client builds. The server is started and shut down around each test, and each test
 * enqueues the answers it consumes, in order.
 */
package jp.co.valvilio.api;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.api.globalmall.model.GMBrowseData;
import jp.co.valvilio.api.globalmall.model.GMCheckoutCreateResult;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;
import jp.co.valvilio.api.rae.globalpoint.GlobalPointClient;
import jp.co.valvilio.api.rae.globalpoint.model.GetAccountResult;
import jp.co.valvilio.api.velrizo.io.basket.BasketService;
import jp.co.valvilio.api.velrizo.model.VelrizoCatalogChoice;
import jp.co.valvilio.api.velrizo.model.VelrizoProductSearchResult;
import jp.co.valvilio.api.velrizo.model.VelrizoReviewItem;
import jp.co.valvilio.api.velrizo.model.VelrizoReviewSummary;
import jp.co.valvilio.api.velrizo.model.basket.DeleteRequestModel;
import jp.co.valvilio.api.velrizo.model.basket.ItemRequestModel;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each request family of the API library reads its server's answer into its models. The requests
 * are sent through Volley's network, whose URL rewriter (the stack's setting) points them at the
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFamiliesTest {

    /**
     * A new server per test instance; it hands out enqueued answers in the order they were added.
     */
    private final MockWebServer server = new MockWebServer();
    private Network network;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The HurlStack URL rewriter maps every request URL to /api on the local server, so a
        // request's own host and path never reach the network. Only the answer's body and headers
        // affect the parsed result.
        network = new BasicNetwork(new HurlStack(url -> server.url("/api").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * requestClass is relative to the library's root package, for example
     * globalmall.io.GMItemSearchRequest, and setAccessible reaches constructors that are not
     * public. A failed parse rethrows the Volley error, so the test fails with the parser's own
     * exception rather than on a null result.
     */
    private Object send(String requestClass, MockResponse answer) throws Exception {
        Constructor<?> constructor = Class.forName("jp.co.valvilio.api." + requestClass).getDeclaredConstructor();
        constructor.setAccessible(true);
        BaseRequest<?> request = (BaseRequest<?>) constructor.newInstance();
        // performRequest is synchronous and the server answers only from its queue, so the answer
        // must be enqueued before the request runs.
        server.enqueue(answer);
        Response<?> response = request.parseNetworkResponse(network.performRequest(request));
        if (!response.isSuccess()) {
            throw response.error;
        }
        return response.result;
    }

    private Object send(String requestClass, String body) throws Exception {
        return send(requestClass, new MockResponse().setBody(body));
    }

    /**
     * Results are compared through their Gson tree, so the assertions use the model's serialized
     * field names, such as mCards, which can differ from the names in the server's JSON.
     */
    private static JsonElement json(Object model) {
        return new Gson().toJsonTree(model);
    }

    private static <T extends Parcelable> JsonElement throughAParcel(String body, Class<T> type,
            Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(body, type).writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 after writing; without this, createFromParcel would
        // start reading at the end of the written data.
        parcel.setDataPosition(0);
        return json(creator.createFromParcel(parcel));
    }

    /** The JSON body that a global mall request builds from the given parameters. */
    private static JsonObject body(String requestClass, Bundle params) throws Exception {
        // Global mall requests keep their parameters in a private Bundle field named mParams. The
        // test fills it directly and decodes getBody as UTF-8 JSON, so the assertions cover how
        // the Bundle's entries become JSON fields.
        Class<?> type = Class.forName("jp.co.valvilio.api.globalmall.io." + requestClass);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        BaseRequest<?> request = (BaseRequest<?>) constructor.newInstance();
        Field field = type.getDeclaredField("mParams");
        field.setAccessible(true);
        ((Bundle) field.get(request)).putAll(params);
        return new Gson().fromJson(new String(request.getBody(), "utf-8"), JsonObject.class);
    }

    @Test
    public void globalMallRequestBodiesHoldTheirParameters() throws Exception {
        Bundle cart = new Bundle();
        cart.putString("shopId", "s-1");
        // A Parcelable model stored in the Bundle is expected to come out as a nested JSON object
        // under the same key.
        cart.putParcelable("item", new Gson().fromJson("{\"itemId\":\"i-1\"}", GMItem.class));
        JsonObject cartBody = body("GMCartItemAddRequest", cart);
        assertEquals("s-1", cartBody.get("shopId").getAsString());
        assertEquals("i-1", cartBody.getAsJsonObject("item").get("itemId").getAsString());

        Bundle shipping = new Bundle();
        // A String array in the Bundle is expected to become a JSON array of the same values.
        shipping.putStringArray("shopShippingMethodIds", new String[] {"m-1"});
        assertEquals("m-1", body("GMShopShippingBulkGetRequest", shipping)
                .getAsJsonArray("shopShippingMethodIds").get(0).getAsString());

        Bundle items = new Bundle();
        items.putStringArray("itemIds", new String[] {"i-2"});
        items.putStringArray("baseSkus", new String[] {"b-2"});
        JsonObject itemsBody = body("GMShopItemBulkGetRequest", items);
        assertEquals("i-2", itemsBody.getAsJsonArray("itemIds").get(0).getAsString());
        assertEquals("b-2", itemsBody.getAsJsonArray("baseSkus").get(0).getAsString());
    }

    @Test
    public void globalMallCheckoutOrderGoesThroughAParcel() {
        // The payment status name sits two levels inside the order and must survive both the Gson
        // read and the parcel round trip.
        JsonObject order = throughAParcel("{\"status\":200,\"order\":{\"orderId\":\"o-1\","
                + "\"orderPaymentStatuses\":[{\"orderPaymentId\":\"p-1\",\"paymentStatus\":{\"name\":\"Paid\"}}]}}",
                GMCheckoutCreateResult.class, GMCheckoutCreateResult.CREATOR).getAsJsonObject().getAsJsonObject("order");
        assertEquals("o-1", order.get("orderId").getAsString());
        assertEquals("Paid", order.getAsJsonArray("orderPaymentStatuses").get(0).getAsJsonObject()
                .getAsJsonObject("paymentStatus").get("name").getAsString());
    }

    @Test
    public void globalMallIdQueryFromBrowsedItems() {
        GMBrowseData item = new Gson().fromJson("{\"itemId\":\"i-1\",\"shopId\":\"s-1\",\"merchantId\":\"m-1\"}",
                GMBrowseData.class);
        // One browsed item yields one parenthesised AND group of its item, shop and merchant ids,
        // and the whole expression is wrapped in a further pair of parentheses.
        assertEquals("((item_id:\"i-1\" AND shop_id:\"s-1\" AND merchant_id:\"m-1\"))",
                new SearchByIdQuery.Builder().setItems(Collections.singletonList(item)).buildExpression().toString());
    }

    @Test
    public void globalMallSearchItemAndShop() throws Exception {
        Object search = send("globalmall.io.GMItemSearchRequest",
                "{\"response\":{\"numFound\":7,\"docs\":[]}}");
        assertEquals(7, json(search).getAsJsonObject().getAsJsonObject("response").get("numFound").getAsInt());

        // GMItemGetRequest yields a list, and the answer's nested name.value is expected to come
        // out as a flat name string on the first item.
        List<?> items = (List<?>) send("globalmall.io.GMItemGetRequest",
                "{\"item\":{\"itemId\":\"i-1\",\"name\":{\"value\":\"Tea\"}}}");
        assertEquals("Tea", json(items.get(0)).getAsJsonObject().get("name").getAsString());

        Object shop = send("globalmall.io.GMShopGetRequest", "{\"shop\":{\"shopId\":\"s-9\"}}");
        assertEquals("s-9", json(shop).getAsJsonObject().get("shopId").getAsString());

        // The cart answer's shopperId is expected to reach the model under the same name.
        Object basket = send("globalmall.io.GMCartGetRequest", "{\"status\":200,\"shopperId\":\"p-3\"}");
        assertEquals("p-3", json(basket).getAsJsonObject().get("shopperId").getAsString());
    }

    @Test
    public void booksCampaignLinkWithAnEscapedAmpersand() throws Exception {
        // The link element holds &amp;, which the parser is expected to turn into a plain & in
        // campaignLinkUrl.
        List<?> campaigns = (List<?>) send("books.io.BooksCampaignListRequest",
                "<campaign><event><image>http://img.example/b.png</image>"
                        + "<link>http://books.example/c?id=5&amp;ref=top</link><text>Tea</text></event></campaign>");
        assertEquals("http://books.example/c?id=5&ref=top",
                json(campaigns.get(0)).getAsJsonObject().get("campaignLinkUrl").getAsString());
    }

    @Test
    public void booksPaymentWithoutCards() throws Exception {
        // cards is null in the answer, yet the model is expected to serialize an empty mCards
        // array.
        Object payment = send("books.io.BooksGetPaymentRequest",
                "{\"cardPayment\":{\"paymentId\":\"p-1\",\"cards\":null},\"payments\":{\"payment\":{}}}");
        assertEquals(0, json(payment).getAsJsonObject().getAsJsonArray("mCards").size());
    }

    @Test
    public void globalMallSuggestionsWhenTheQueryHoldsAComma() throws Exception {
        // The suggest answer is a two-element array holding the query and its list of suggestions.
        // The query itself contains a comma, and result index 1 must still be the second
        // suggestion.
        Object suggestions = send("globalmall.io.GMSearchSuggestRequest",
                "[\"tea, green\",[\"tea, green\",\"tea, green bag\"]]");
        assertEquals("tea, green bag", json(suggestions).getAsJsonObject().getAsJsonArray("result").get(1).getAsString());
    }

    @Test
    public void globalPointAccountFromTheClientsDomain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"stdPoint\":120,\"pendingStdPoint\":5,\"termPoint\":30}"));
        // A real queue with one network thread and a single-thread delivery executor, because the
        // client builds and queues its own request. The plain HurlStack leaves the URL exactly as
        // the client built it from the domain.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        queue.start();
        // The future serves as both the listener and the error listener, so get returns the
        // account or throws the error, waiting at most 5 seconds.
        RequestFuture<GetAccountResult> future = RequestFuture.newFuture();
        GlobalPointClient.builder().setDomain(server.url("/").toString()).setMallId("sg")
                .setAccessToken("tok").build().getAccount(future, future).queue(queue);
        GetAccountResult account = future.get(5, TimeUnit.SECONDS);
        queue.stop();
        // stdPoint 120 is expected as the account points and termPoint 30 as the limited-time
        // points; pendingStdPoint is not checked.
        assertEquals(new BigDecimal(120), account.getAccountPoints());
        assertEquals(new BigDecimal(30), account.getLimitedTimePoints());
        RecordedRequest request = server.takeRequest();
        // The mall id travels as a query parameter, and the access token goes in the Authorization
        // header behind the OAuth2 prefix.
        assertEquals("/engine/api/GlobalPoint/GetAccount/20140226?mallId=sg", request.getPath());
        assertEquals("OAuth2 tok", request.getHeader("Authorization"));
    }

    @Test
    public void slideAdListTakesPagingFromHeaders() throws Exception {
        // Paging comes from response headers, not the body: 40 records in total, 20 per page,
        // offset 0.
        Object ads = send("slide.io.SlideAdListRequest", new MockResponse()
                .setBody("{\"results\":[{\"adId\":41}]}")
                .addHeader("X-SlideAPI-Records-Total-Count", "40")
                .addHeader("X-SlideAPI-Records-Per-Page", "20")
                .addHeader("X-SlideAPI-Records-Offset", "0")
                .addHeader("X-SlideAPI-Records-Limit", "20"));
        assertEquals(41, json(ads).getAsJsonObject().getAsJsonArray("results").get(0)
                .getAsJsonObject().get("adId").getAsInt());
        // Only totalRecords is asserted; it is taken from the total-count header, so 40 here.
        assertEquals(40, json(ads).getAsJsonObject().getAsJsonObject("pageContext").get("totalRecords").getAsInt());
    }

    @Test
    public void booksR360SearchSusumeruAndLinkshare() throws Exception {
        // Both deliveries in the nested delivery array must be read, in order, so index 1 has
        // dlvId 2.
        List<?> deliveries = (List<?>) send("books.io.BooksGetDeliveriesRequest",
                "{\"deliveries\":{\"delivery\":[{\"dlvId\":\"1\"},{\"dlvId\":\"2\"}]}}");
        assertEquals("2", json(deliveries.get(1)).getAsJsonObject().get("dlvId").getAsString());

        List<?> apps = (List<?>) send("r360.io.R3AppListRequest", "[{\"name\":\"Travel\"}]");
        assertEquals("Travel", json(apps.get(0)).getAsJsonObject().get("name").getAsString());

        // The first element of the suggestions array is kept as the typed input.
        Object suggestions = send("search.io.SearchSuggestionsRequest", "[\"te\",[\"tea\",\"tent\"]]");
        assertEquals("te", json(suggestions).getAsJsonObject().get("input").getAsString());

        Object user = send("susumeru.io.UserInfoRequest", "{\"status_code\":200,\"status_message\":\"OK\"}");
        assertEquals("OK", json(user).getAsJsonObject().get("status_message").getAsString());

        // The first article has every field; the second has only id and a link on a different
        // host. The parsed list is expected to hold just one article.
        List<?> articles = (List<?>) send("linkshare.io.LinkshareArticleRequest",
                "[{\"id\":1,\"link_url\":\"http://blog-one.example/a\",\"image_url\":\"i\","
                        + "\"date\":\"Sun, 01 Mar 2015 10:30:00 GMT\",\"title\":\"T\",\"text\":\"x\"},"
                        + "{\"id\":2,\"link_url\":\"http://other.example/b\"}]");
        assertEquals(1, articles.size());
    }

    @Test
    public void velrizoModelsWithoutOptionalFieldsGoThroughAParcel() {
        // Only a few fields are set, so optional fields left null must still pass through
        // writeToParcel and the CREATOR.
        assertEquals("Aki", throughAParcel("{\"nickname\":\"Aki\",\"user_evaluation\":4.0}",
                VelrizoReviewItem.class, VelrizoReviewItem.CREATOR).getAsJsonObject().get("nickname").getAsString());
        assertEquals("Size", throughAParcel("{\"choiceId\":3,\"choiceName\":\"Size\"}",
                VelrizoCatalogChoice.class, VelrizoCatalogChoice.CREATOR).getAsJsonObject().get("choiceName").getAsString());
    }

    @Test
    public void velrizoReviewSummaryKeepsItsTotalThroughAParcel() {
        // mTotal 12 must survive the parcel round trip together with a one-entry detail list.
        assertEquals(12, throughAParcel("{\"mTotal\":12,\"reviewDetailTotal\":[{\"avg\":4.5,\"detail_number\":1}]}",
                VelrizoReviewSummary.class, VelrizoReviewSummary.CREATOR).getAsJsonObject().get("mTotal").getAsInt());
    }

    @Test
    public void globalPointJstDateDeserializerParsesADate() throws Exception {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("JST"));
        // The deserializer is a non-public nested class, so it is built by reflection with its
        // target type and a format. The expected value is parsed with the same JST format, so both
        // sides read the string in one zone.
        Object deserializer = Class.forName("jp.co.valvilio.api.rae.globalpoint.RequestUtils$JstDateDeserializer")
                .getConstructor(Class.class, DateFormat.class).newInstance(Date.class, format);
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, deserializer).create();
        assertEquals(format.parse("2014-02-26 09:30:00"), gson.fromJson("\"2014-02-26 09:30:00\"", Date.class));
    }

    @Test
    public void velrizoBasketAddAndDeleteSendTheirItems() throws Exception {
        // AddItemService's constructor takes the item model and is not public. encodeRequest wraps
        // the fields in a request object, so itemId 5 and units 2 are read back from there.
        Constructor<?> constructor = Class.forName("jp.co.valvilio.api.velrizo.io.basket.AddItemService")
                .getDeclaredConstructor(ItemRequestModel.class);
        constructor.setAccessible(true);
        BasketService<?, ?> service = (BasketService<?, ?>) constructor.newInstance(
                new Gson().fromJson("{\"shopId\":8,\"itemId\":5,\"units\":2}", ItemRequestModel.class));
        JSONObject request = service.encodeRequest().getJSONObject("request");
        assertEquals(5, request.getLong("itemId"));
        assertEquals(2, request.getInt("units"));

        // DeleteItemService is built the same way, from a model that carries item keys; the first
        // key must appear in the encoded request's itemKeyList.
        constructor = Class.forName("jp.co.valvilio.api.velrizo.io.basket.DeleteItemService")
                .getDeclaredConstructor(DeleteRequestModel.class);
        constructor.setAccessible(true);
        service = (BasketService<?, ?>) constructor.newInstance(
                new Gson().fromJson("{\"shopId\":8,\"itemKeyList\":[\"k-5\"]}", DeleteRequestModel.class));
        assertEquals("k-5", service.encodeRequest().getJSONObject("request").getJSONArray("itemKeyList").getString(0));
    }

    @Test
    public void velrizoProductSearchResultKeepsItsProductsThroughAParcel() {
        // The product list sits inside productResult, and the name and count of the first product
        // must survive the parcel round trip.
        JsonElement item = throughAParcel("{\"productResult\":{\"items\":[{\"productName\":\"Tea\",\"itemCount\":3}]}}",
                VelrizoProductSearchResult.class, VelrizoProductSearchResult.CREATOR).getAsJsonObject()
                .getAsJsonObject("productResult").getAsJsonArray("items").get(0);
        assertEquals("Tea", item.getAsJsonObject().get("productName").getAsString());
        assertEquals(3, item.getAsJsonObject().get("itemCount").getAsLong());
    }

    @Test
    public void velrizoBasketErrorsAreReadAndWrittenByGson() {
        Gson gson = new Gson();
        // Each basket error model is read by Gson and written back, so its field name has to match
        // in both directions.
        assertEquals(5, gson.toJsonTree(gson.fromJson("{\"charge\":5}",
                jp.co.valvilio.api.velrizo.model.basket.ChargeError.class)).getAsJsonObject().get("charge").getAsLong());
        assertEquals(6, gson.toJsonTree(gson.fromJson("{\"charge\":6}",
                jp.co.valvilio.api.velrizo.model.basket.PointError.class)).getAsJsonObject().get("charge").getAsLong());
        assertEquals(3, gson.toJsonTree(gson.fromJson("{\"totalUnits\":3}",
                jp.co.valvilio.api.velrizo.model.basket.ItemError.class)).getAsJsonObject().get("totalUnits").getAsInt());
    }
}

/*
 * Pulls the encrypted gateway result out of page HTML and hands it to the owning activity. A
 * WebView page calls processHTML through the JavaScript bridge. Jsoup parses the markup and reads
 * the first input of the first form, and if that input is named encResp its value is kept in
 * encResp. The value is then wrapped as {"encResp": value} and sent on according to
 * client.owner.fromModule. Some modules go to postCcavenueCallback with a request tag, and others
 * go to a static WebViewActivity post method.
 */
package payment.ccavenue;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class EncResponseHandler {
    /**
     * The activity that receives the result is reached only through this task's owner.
     */
    public final WebViewActivity.EncryptAndPostTask client;

    /**
     * Null until a page's first input is named encResp, and kept from an earlier call when a later
     * page does not match. A null value passed to JSONObject.put removes the key, so the callback
     * then gets an empty object.
     */
    public String encResp;

    public EncResponseHandler(WebViewActivity.EncryptAndPostTask client) {
        this.client = client;
    }

    /**
     * Methods with this annotation run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void processHTML(String html) {
        // process the html as needed by the app
        Log.e("html", "" + html);

        Document document = Jsoup.parse(html);
        Log.e("html anse", "" + html);

        Elements formHtml = document.getElementsByTag("form");
        Log.e("form", "" + formHtml);

        // The page must hold at least one form with at least one input. Otherwise get(0) throws
        // IndexOutOfBoundsException, which the JSONException catch below does not stop.
        Elements inputHtml = formHtml.get(0).getElementsByTag("input");
        Log.e("input", "" + inputHtml);

        Elements inputName = inputHtml.get(0).getElementsByAttribute("name");
        Log.e("encRespElement", "" + inputName);

        // Elements.attr returns the attribute of the first element that has it, or an empty
        // string. So the value is taken only when the name is exactly encResp.
        if (inputName.attr("name") != null
                && inputName.attr("name").equals("encResp")) {
            encResp = inputName.attr("value");
            Log.e("encResp", "" + encResp);
        }

        Log.e("From", "" + client.owner.fromModule);
        JSONObject jsonObjectResult = new JSONObject();
        try {
            jsonObjectResult.put("encResp", encResp);
            Log.e("JSONObject", "" + jsonObjectResult.toString());
            // A null fromModule makes this switch throw NullPointerException. A value that matches
            // no case, such as any string outside these five, sends nothing.
            switch (client.owner.fromModule) {
                case "FACILITY":
                    Log.e("IN", "FACILITY");
                    client.owner.postCcavenueCallback("POST_FACILITY_RESPONCE", jsonObjectResult);
                    break;

                case "OSR":
                    Log.e("IN", "OSR");
                    client.owner.postCcavenueCallback("POST_OSR_RESPONSE", jsonObjectResult);
                    break;

                case "INVOICE":
                    Log.e("IN", "INVOICE");
                    WebViewActivity.postInvoiceResponse(client.owner, jsonObjectResult);
                    break;

                case "FOODORDER":
                    Log.e("IN", "FOODORDER");
                    client.owner.postCcavenueCallback("POST_FOOD_RESPONSE", jsonObjectResult);
                    break;

                case "TORVOLIN":
                    Log.e("IN", "TORVOLIN");
                    WebViewActivity.postTorvolinResponse(client.owner, jsonObjectResult);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs each queued start intent on the service's worker thread, calls the GetMyFeeds SOAP method
 * with a fixed app code, and reads the reply as a package name. If that reply is not blank, it
 * posts a notification that opens the store page for that package. Start intents are expected to
 * come from a WakefulBroadcastReceiver, whose wake lock is released only after the network call
 * and the notification are done.
 */
package com.melvovo.kidywp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService extends IntentService

{


    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    private int NOTIFICATION_ID = 0;
    private String msg ="test test test";

    public WebService()

    {

        super("WebService");
    }


    private final String  NAMESPACE = "http://ws.example/webservice/";
    private final String URL = "http://ws.example/MPS.asmx";
    private final String SOAP_ACTION = "http://ws.example/webservice/GetMyFeeds";
    private final String METHOD_NAME = "GetMyFeeds";


    @Override

    protected void onHandleIntent(Intent intent)
    {
        // Runs synchronously, so the wake lock released on the next line covers the whole network
        // call and notification.
        update_url();
        WakefulBroadcastReceiver.completeWakefulIntent(intent);




    }

    private void update_url() {

        // Starts as a single space, so a failed call leaves a blank result that the check below
        // skips.
        String result = " ";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo appCodeInfo = new PropertyInfo();
        appCodeInfo.setName("appCode");
        appCodeInfo.setValue("com.example.wp1");
        appCodeInfo.setType(String.class);

        request.addProperty(appCodeInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Formats the SOAP request in the style a .NET ASMX endpoint expects.
        envelope.dotNet=true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = new HttpTransportSE(URL);

        try {
            ht.call(SOAP_ACTION, envelope);

            // If the response is not a primitive or is null, the cast or toString throws and the
            // catch below leaves result blank.
            SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
            result = resultString.toString();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The service answers with the package name of the app to promote
        if (result != null && !result.trim().isEmpty()){
            sendNotification(result);
        }
    }

    private void sendNotification(String newstr) {

        Intent appPackageLinkIntent = new Intent(Intent.ACTION_VIEW);
        appPackageLinkIntent.setData(Uri
                .parse("market://details?id=" + newstr));
        // Gives the store activity its own task.
        appPackageLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                appPackageLinkIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.noti_icon)
                        .setContentTitle(getResources().getString(R.string.push_title))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getResources().getString(R.string.push_body)))
                        .setContentText(getResources().getString(R.string.push_body)).setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        // A fixed id of 0 means each new notification replaces the previous one rather than
        // stacking.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }






}

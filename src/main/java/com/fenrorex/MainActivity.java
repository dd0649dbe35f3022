/*
 * Home screen for one series. It reads the series number from the launching intent, makes the
 * title and five book images square at a third of the screen width, and requests six cover URLs
 * from TopActivity.storageRef. Content_FireBase_Load collects the answers in listItems; once all
 * six are in, it sorts them by index and hands them to Glide in list_image order. btnBook opens
 * ListActivity for the tapped book, Notice_Banner fills a separate image, and initAd prepares an
 * interstitial plus an AdFit banner that gives way to a Google banner when it fails.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Comparator;

public class MainActivity extends Activity {
    protected int series =1;
    /**
     * Static, so it outlives this instance; set in onCreate and used there to size the cover
     * views.
     */
    static DisplayMetrics metrics;
    Show_MySharePreferences share_pre;

    boolean isOpenBook = true;
    int book_num=0;
    /**
     * Entry i supplies the cover for list_image entry i: book_0.png goes to book_title, and
     * book_1.png to book_5.png go to the five book buttons.
     */
    String[] file_name = new String[] {"book_0.png","book_1.png","book_2.png","book_3.png","book_4.png","book_5.png"};
    ArrayList<ImageView> list_image=new ArrayList<>();
    ImageView Notice_Banner;
    Toast t;
    String before="";

    /**
     * One entry per cover lookup; its size reaching file_name.length is what triggers the Glide
     * loads.
     */
    protected ArrayList<ListBean> listItems;

    /**
     * Static so the interstitial outlives this instance; the close listener set in initAd keeps
     * reloading it.
     */
    public static InterstitialAd interstitial;
    LinearLayout layout;
    public AdView adView;
    public BannerAdView AdViewFit;
    private static final int MSG_SURFACE_CREATED = 1;

    /**
     * Reports a message as handled only when its what equals MSG_SURFACE_CREATED, and takes no
     * other action.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return msg.what==MSG_SURFACE_CREATED;
        }
    });
    ImageView book_title,bt_book1,bt_book2,bt_book3,bt_book4,bt_book5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent; it picks the storage folder for covers and is
        // passed on to ListActivity.
        series =intent.getExtras().getInt("series",1);
        share_pre=new Show_MySharePreferences(this.getApplicationContext());

        listItems = new ArrayList<>();

        metrics = getResources().getDisplayMetrics();

        book_title=(ImageView) findViewById(R.id.book_title);

        bt_book1=(ImageView) findViewById(R.id.book_1);
        bt_book2=(ImageView) findViewById(R.id.book_2);
        bt_book3=(ImageView) findViewById(R.id.book_3);
        bt_book4=(ImageView) findViewById(R.id.book_4);
        bt_book5=(ImageView) findViewById(R.id.book_5);

        isOpenBook =true;

        list_image.add(book_title);
        list_image.add(bt_book1);
        list_image.add(bt_book2);
        list_image.add(bt_book3);
        list_image.add(bt_book4);
        list_image.add(bt_book5);

        // The notice banner is requested on its own, and its answer does not count toward the six
        // covers.
        Notice_Banner();








        // Each view is made square at a third of the screen width. For example, 1080 px gives 360
        // by 360.
        for(int i=0;i<list_image.size();i++){
        ViewGroup.LayoutParams layoutParams=list_image.get(i).getLayoutParams();
        layoutParams.width=metrics.widthPixels/3;
        layoutParams.height=layoutParams.width;

        }


        // One lookup per cover under zzang_<series>/book_images/; series 1 and index 2 give
        // zzang_1/book_images/book_2.png.
        for(int index=0; index<file_name.length; index++)
        {
            String Str_Content ="zzang_"+series +"/book_images/"+file_name[index];
            Content_FireBase_Load(Str_Content, index);
        }


        // initAd has to run here because onPause, onResume and onDestroy use the banner views
        // without null checks.
        initAd();

    }

    /**
     * Resolves one cover URL and loads all six covers only after every lookup has finished. A
     * failed lookup counts with no URL, so only that cover stays empty.
     */
    void Content_FireBase_Load(String Str_Content, int index){
        final OnSuccessListener<Uri> onCover = new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                listItems.add(new ListBean(uri,index));
                // Show the images only once all six lookups have finished, and only while the
                // screen is still there: Glide refuses a destroyed activity.
                if(listItems.size()==file_name.length && !isDestroyed()) {
                    listItems.sort(new Comparator<ListBean>() {
                        @Override
                        public int compare(ListBean item1, ListBean item2) {
                            return item1.index == item2.index ? 0 : item1.index > item2.index ? 1 : -1;
                        }
                    });

                    for(int i=0;i<list_image.size();i++) {
                        // After sorting, entry i is the answer for file_name[i], so it lands on
                        // list_image entry i.
                        Glide.with(MainActivity.this).load(listItems.get(i).uri).into(list_image.get(i));
                    }
                }
            }
        };
        TopActivity.storageRef.child(Str_Content).getDownloadUrl().addOnSuccessListener(onCover).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println(exception.toString());
                onCover.onSuccess(null);
            }
        });
    }
    void Notice_Banner(){
        Notice_Banner=(ImageView) findViewById(R.id.notice_banner);
        // Loaded through the application context, so the request is not tied to this activity; a
        // failed lookup is ignored, and the view keeps what the layout gave it.
        TopActivity.storageRef.child("Notice banner.png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Glide.with(getApplicationContext()).load(uri).into(Notice_Banner);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {

            }
        });
    }


    /**
     * A new Toast is made only when txt differs from before; otherwise the last Toast is shown
     * again.
     */
    private void showMsg(String txt) {
        if(!before.equals(txt)) {
            t = Toast.makeText(this, txt, Toast.LENGTH_LONG);
        }
        t.show();
    }



    /**
     * One cover answer: its URL, or null after a failed lookup, and the file_name index used to
     * restore order.
     */
    class ListBean {
        Uri    uri;
        int index;

        public ListBean(Uri uri,int index) {
            this.uri = uri;
            this.index=index;
        }
    }



    @Override
    public void onPause() {

        super.onPause();
        // Only the AdFit banner gets pause and resume; the Google banner receives just the destroy
        // call below.
        AdViewFit.pause();

    }
    @Override
    public void onResume() {

        super.onResume();
        AdViewFit.resume();
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        AdViewFit.destroy();
        adView.destroy();
    }

    /**
     * Maps the tapped view's id to book 1 to 5; any other view falls back to book 1.
     */
    public void btnBook(View vb){
        int vbook=1;

        if (vb.getId() == R.id.book_1) {
            vbook = 1;
        }

        if (vb.getId() == R.id.book_2) {
            vbook = 2;
        }

        if (vb.getId() == R.id.book_3) {
            vbook = 3;
        }

        if (vb.getId() == R.id.book_4) {
            vbook = 4;
        }

        if (vb.getId() == R.id.book_5) {
            vbook = 5;
        }

        try {
            Intent intent = new Intent(this, ListActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ListActivity in the
            // task before the intent is delivered.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("series", series);
            intent.putExtra("book", vbook);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the store page in whichever app handles ACTION_VIEW; if none can, the exception is
     * swallowed and nothing happens.
     */
    public void btnLink(View vl){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=POPGAME"));
            startActivity(intent);
        }
        catch(Exception e){}
    }


    protected void initAd(){
        // The SDK is initialized with the app id before any ad request in this method.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId( getString(R.string.admob_initial));

        AdRequest adRequest = new AdRequest.Builder().build();

        // Each close requests a fresh interstitial so one is ready for the next show; the first
        // request is sent just below.
        interstitial.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {

                AdRequest adRequest2 = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest2);
            }
        });

        interstitial.loadAd(adRequest);

        layout = (LinearLayout) findViewById(R.id.ly_adview);

        adView = new AdView( this);
        adView.setAdUnitId( getString(R.string.admob_banner));
        adView.setAdSize( AdSize.BANNER);
        AdViewFit = new BannerAdView( this);

        // The same fallback as in ListActivity: a loaded AdFit ad hides the Google view, and an
        // AdFit failure swaps a freshly loaded Google banner into the slot.
        final com.kakao.adfit.ads.AdListener adFitListener = new com.kakao.adfit.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.GONE);
                AdViewFit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(int errorCode) {

                System.out.println("에러 내용 : "+errorCode);

                adView.setAdListener( new AdListener() {
                    public void onAdLoaded(int errorCode) {
                        System.out.println("광고 에러 코드      :                "+ errorCode);
                        AdViewFit.setVisibility(View.GONE);
                    }
                });


                adView.setAdListener( new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println("광고 에러 코드      :                "+ i);
                    }
                });

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setVisibility(View.VISIBLE);

                adView.loadAd(adRequest);

                // Clearing the slot before adding keeps a single banner in it.
                layout.removeAllViews();
                layout.addView(adView);
            }

            @Override
            public void onAdClicked() {
                return;
            }

        };

        AdViewFit.setAdListener( adFitListener);
        AdViewFit.setClientId( getString(R.string.adfit_banner));
        AdViewFit.setRequestInterval( 60);
        // AdSize.BANNER is also 320x50, so swapping banners keeps the slot size.
        AdViewFit.setAdUnitSize( "320x50");
        AdViewFit.setVisibility(View.VISIBLE);
        AdViewFit.loadAd();

        layout.removeAllViews();
        layout.addView(AdViewFit);
    }


}

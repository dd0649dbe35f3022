/*
 * Shows one chapter of a book as page images, one page at a time, with a banner ad below. onCreate
 * reads series, book and chapter from the intent. initScreen then looks up the chapter's page
 * count in GlobalVar.contentsCount and starts one Firebase Storage download-URL lookup per page
 * through Content_FireBase_Load. Each lookup that succeeds hands its URL to Picasso, and Picasso's
 * callback fills that page's slot in bitmap_array. btnAction moves idxContent back or forward, and
 * refuses to advance to a page whose slot is not filled yet. setImage draws the current page, or,
 * one past the last page, shows MainActivity's interstitial if it is loaded and closes the
 * activity. It relies on IntroActivity having already set TopActivity.storageRef and filled
 * GlobalVar.contentsCount.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class ContentActivity extends Activity {

    // Admob
    public AdView adView;

    // AdFit
    public BannerAdView AdViewFit;

    protected ImageView imgContent;

    /**
     * All three are 1-based and default to 1. book and chapter are reduced by one to index
     * GlobalVar.contentsCount.
     */
    protected int series = 1;
    protected int book   = 1;
    protected int chapter   = 1;
    /**
     * Zero-based index of the page on screen. btnAction keeps it between 0 and length_content.
     */
    protected int idxContent   = 0;

    // 이미지 리스트 : 다운로드완료시, 빼고 넣고, 리스트를 넣는 방식
    ArrayList<ListBean> images_list = new ArrayList<ListBean>();
    /**
     * Picasso holds targets only weakly, so this array keeps each one alive until its bitmap
     * arrives. It is indexed by page, and initScreen sizes it to the chapter's page count.
     */
    Target[] target;

    Activity context;

    /**
     * One slot per page. A slot's index stays -1 until that page's bitmap has loaded or failed,
     * and btnAction uses this to tell whether a page is ready. A failed page has no bitmap.
     */
    ListBean_Bitmap[] bitmap_array;

    /**
     * Holds whichever banner is active. initAd and the AdFit failure callback each clear it before
     * adding their own view, so only one banner is placed at a time.
     */
    LinearLayout layout;

    /**
     * Counts pages whose download URL lookup has finished, not bitmaps loaded. setImage treats
     * this value as the position one past the last page.
     */
    int length_content = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        context = this;

        Intent i = getIntent();
        // getExtras() returns null when the intent carries no extras, so whoever starts this
        // activity has to attach them.
        series = i.getExtras().getInt("series", 1);
        book = i.getExtras().getInt("book", 1);
        chapter = i.getExtras().getInt("chapter", 1);

        idxContent   = 0;

        initAd();

        // images_list is only appended to by URL lookups, so clearing it here starts the chapter
        // with no entries.
        images_list.clear();

        initScreen();
    }


    /**
     * Resolves one page's download URL and then loads its bitmap, both asynchronously. index is
     * the zero-based page number and picks both the target and the bitmap_array slot, so
     * initScreen must size both arrays before calling this. Example: series 1, book 2, content
     * j2_03_05 gives zzang_1/book_2/j2_03_05.png.
     */
    void Content_FireBase_Load(int series, int book, String content, final int index){

        String file_name = "zzang_"+series+"/book_"+book+"/"+content+".png";

        // TopActivity.storageRef is the storage root that IntroActivity assigns at startup.
        Task<Uri> uriTask = TopActivity.storageRef.child(file_name).getDownloadUrl();
        uriTask.addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(final Uri uri) {

                // Entries arrive in the order the lookups finish, which need not be page order, so
                // each one carries its page index.
                images_list.add(new ListBean(uri, index));
                // The failure path also adds one. Once every lookup has finished, length_content
                // equals the chapter's page count.
                length_content++;

                Picasso.get().load(uri).into(target[index] = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) { }
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // The page is passed as a blank one, so the reader is not stuck before it.
                        bitmap_array[index].index = index;
                    }
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                        // The first page is drawn here because idxContent starts at 0 and setImage
                        // is only called after a button press.
                        if(index == 0){
                            imgContent.setImageBitmap(bitmap);
                        }
                        // The bitmap is stored before index is set, so by the time btnAction sees
                        // a matching index the bitmap is already in place.
                        bitmap_array[index].bitmap = bitmap;
                        bitmap_array[index].index = index;
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println(exception.toString());
                // Counted and passed as a blank page, like a bitmap that fails.
                length_content++;
                bitmap_array[index].index = index;
            }
        });
    }


    /**
     * contentsCount holds one row per book with one page count per chapter. For book 2, chapter 3,
     * the count is contentsCount.get(1)[2]. A non-numeric entry makes parseInt throw.
     */
    protected void initScreen() {

        length_content = 0;

        imgContent  = (ImageView)findViewById(R.id.imgContent);

        String[] contents = GlobalVar.contentsCount.get(book-1);

        // 페이지수 구하기
        int max = Integer.parseInt(contents[chapter-1]);

        bitmap_array = new ListBean_Bitmap[max];
        target = new Target[max];
        for(int i=0; i<max; i++){
            // Every slot is created before any lookup starts, because the callbacks write into
            // bitmap_array[index] and never create it.
            bitmap_array[i] = new ListBean_Bitmap(null, -1);
        }

        String content;
        for(int i=0; i<max; i++){
            // Builds names such as j2_03_05 for book 2, chapter 3, page 5. Chapter and page are
            // zero-padded to two digits, and the page number is one-based.
            content =  "j" + book + "_" + String.format("%02d", chapter) + "_" + String.format("%02d", i+1);
            Content_FireBase_Load(series, book, content, i);
        }
    }


    private static final int MSG_SURFACE_CREATED = 1;
    /**
     * Used only to post runnables to the main thread. The callback consumes MSG_SURFACE_CREATED
     * and leaves other messages unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_SURFACE_CREATED) {
                return true;
            }
            return false;
        }
    });


    /**
     * Example with 10 pages whose lookups have all finished: idxContent 9 shows the last page, and
     * idxContent 10 clears the image and ends the activity.
     */
    protected void setImage() {

        if(idxContent < length_content) { // 노이미지 빼고
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A page whose load failed has a null bitmap, so it is drawn with nothing in
                    // it.
                    imgContent.setImageBitmap(bitmap_array[idxContent].bitmap);
                }
            });
        }
        if(idxContent == length_content) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imgContent.setImageResource(0);
                }
            });

            // 입장전면광고 [ 시작 ]============
            // 전면광고가 로드되어있다면 보여주기
            if(MainActivity.interstitial.isLoaded())  MainActivity.interstitial.show();
            // 입장전면광고 [ 끝 ] ================

            finish();

        }

        // Back is hidden on the first page, and forward at the end position.
        if(idxContent == 0) findViewById(R.id.bt_back).setVisibility(View.INVISIBLE);
        else 				findViewById(R.id.bt_back).setVisibility(View.VISIBLE);
        if(idxContent == length_content) findViewById(R.id.bt_forward).setVisibility(View.INVISIBLE);
        else 				findViewById(R.id.bt_forward).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 광고를 일시 정지 합니다.
        AdViewFit.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 광고를 다시 시작합니다.
        AdViewFit.resume();
    }

    /**
     * Both banners are destroyed here, the AdMob one included even if it was never loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 광고중지 및 종료
        AdViewFit.destroy();
        adView.destroy();
    }

    public void doFinish(){
        finish();
    }

    /**
     * Tells the two navigation buttons apart by view id, changes idxContent and redraws through
     * setImage. A forward press that is refused returns before setImage.
     */
    public void btnAction( View v ){

        if( v.getId() == R.id.bt_back){
            idxContent--;
            if (idxContent < 0) idxContent = 0;
        }
        if( v.getId() == R.id.bt_forward){
            String[] contents = GlobalVar.contentsCount.get(book-1);
            // The chapter's full page count, read the same way as in initScreen.
            int content_number = Integer.parseInt(contents[chapter-1]);
            // 다음 페이지 이미지가 아직 로드되지 않았으면 이동하지 않음
            if(idxContent < content_number-1){
                // A slot's index equals its page number only after that page's bitmap has loaded
                // or failed.
                if(bitmap_array[idxContent+1].index != idxContent+1){
                    return;
                }
            }
            idxContent++;
            // Clamped to the number of finished lookups. Reaching that number makes setImage close
            // the activity.
            if(idxContent >= length_content) idxContent = length_content;
        }

        setImage();
    }


    /**
     * Builds both banners but places only the AdFit one in layout. The AdMob banner is loaded and
     * swapped in only from AdFit's onAdFailed.
     */
    protected void initAd(){


        // 배너광고 [ 시작 ] =================================================================================================
        layout = (LinearLayout)findViewById(R.id.ly_adview_view);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adView.setAdSize(AdSize.BANNER);

        AdViewFit = new BannerAdView(this);
        AdViewFit.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { // 애드핏
                // When AdFit fills, the AdMob banner is hidden and AdFit is shown.
                adView.setVisibility(View.GONE);
                AdViewFit.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailed(int errorCode) { // 애드몹
                System.out.println("에러 내용 : " + errorCode);
                // 배너광고 [ 시작 ] =================================================================================================
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded(int errorCode) {
                        System.out.println("광고 에러 코드      :                " + errorCode);
                        AdViewFit.setVisibility(View.GONE);
                    }
                });
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println("광고 에러 코드      :                " + errorCode);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setVisibility(View.VISIBLE);

                adView.loadAd(adRequest);

                // Clearing first takes out the AdFit view, so only the AdMob banner remains.
                layout.removeAllViews();
                layout.addView(adView);

                // 배너광고 [ 끝 ] =================================================================================================
            }
            @Override
            public void onAdClicked() {

            }
        });
        // 클라이언트ID (Client ID) 설정합니다.
        AdViewFit.setClientId(getString(R.string.adfit_banner));
        // 광고 새로고침 주기를 설정합니다.
        AdViewFit.setRequestInterval(60);
        // 광고크기 설정
        AdViewFit.setAdUnitSize("320x50");
        // 광고 노출을 설정합니다.
        AdViewFit.setVisibility(View.VISIBLE);
        // 광고를 불러옵니다.
        AdViewFit.loadAd();
        layout.removeAllViews();
        layout.addView(AdViewFit);
        // 배너광고 [ 끝 ] =================================================================================================


    }


    /**
     * Pairs a resolved download URL with its zero-based page index.
     */
    class ListBean{
        Uri uri;
        int index;
        public  ListBean(Uri uri, int index){
            this.uri = uri;
            this.index = index;
        }
    }


    /**
     * Per-page load result. index is -1 until the load finishes, and then equals the slot's own
     * position.
     */
    class ListBean_Bitmap{
        Bitmap bitmap;
        int index;
        public  ListBean_Bitmap(Bitmap bitmap, int index){
            this.bitmap = bitmap;
            this.index = index;
        }
    }

}

/*
 * Shows a grid of comic series read from Firebase Storage, with a title image, a notice banner and
 * a bottom ad banner. onCreate gets the storage root, starts the two header image lookups, then
 * reads title_name.txt, whose comma-separated names set how many series folders there are. Each
 * folder's icon URL is looked up and collected, and the grid is built once every lookup has
 * answered. Tapping a cell loads that series' book_info.txt into GlobalVar and opens MainActivity
 * with its number. The banner slot tries AdFit first and switches to AdMob when AdFit fails.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Comparator;

public class TopActivity extends Activity {
    protected int series = 1;
    protected int book = 1;
    protected ArrayList<ListBean> listItems = new ArrayList<ListBean>();
    /**
     * Set once the icon lookup for the last title has started; from then on Zzangcartoon_Icon_Load
     * returns at once, so icons are requested a single time.
     */
    boolean check_duplicate = false;
    /**
     * Number of titles in title_name.txt; it is set before any icon lookup starts and is the list
     * size at which the grid gets built.
     */
    int str_array_length = 0;
    ArrayList<Integer> index_item = new ArrayList<Integer>();
    /**
     * Static so the static adapter can hand it to Glide; it holds the latest TopActivity created.
     */
    public static Activity activity;

    //애드몹
    public AdView adView;

    //애드핏
    public BannerAdView AdViewFit;
    LinearLayout layout;

    //파이어베이스
    public static FirebaseStorage storage;
    /**
     * Root of the default bucket; every path in this class, such as zzang_3/book_info.txt, is
     * resolved under it.
     */
    public static StorageReference storageRef;

    //타이틀 이미지
    ImageView Image_Title;
    ImageView Image_NoticeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);

        activity = this;

        // The storage root must be set before the title and list loaders run, since both build
        // child paths from storageRef.
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        Zzangcartoon_Title();
        initScreen();
        initAd();
    }
    protected void initScreen() {

        index_item.clear();

        // Kept in a static field because the adapter sizes every thumbnail from the screen width.
        metrics = getResources().getDisplayMetrics();

        //총 책권 수 읽어오는 코드
        final StorageReference title_name = storageRef.child("title_name.txt");

        // Downloads larger than 1,048,576 bytes fail instead of being read.
        final long ONE_MEGABYTE = 1024 * 1024;
        title_name.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                String str = new String(bytes);
                // Each comma-separated name is one series in folder order: for "A,B,C" the icons
                // come from zzang_1, zzang_2 and zzang_3.
                String[] str_array = str.split(",");
                // Set before the loop, since the icon loader compares each index with it.
                str_array_length = str_array.length;

                for(int i = 0; i < str_array.length; i++){

                    //총 책권 수에 맞게 이미지와 이름을 불러옴
                    int cnt = i + 1;
                    Zzangcartoon_Icon_Load("zzang_" + cnt + "/book_images/icon.png", str_array[i], i);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println("title name  : " + exception.toString());
            }
        });
    }

    /**
     * Looks up one icon's download URL and appends a ListBean for it; lookups finish in any order,
     * so each bean carries its title position, and whichever callback brings the list to
     * str_array_length entries builds the grid.
     */
    void Zzangcartoon_Icon_Load(String data, final String title, final int index){
        if(check_duplicate){
            return;
        }
        // The call for the final index closes the gate only after it has passed the check itself.
        if(index == str_array_length - 1){
            check_duplicate = true;
        }
        final StorageReference pathReference = storageRef.child(data);
        final OnSuccessListener<Uri> onIcon = new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(final Uri uri) {

                listItems.add(new ListBean(title, uri, index));
                // The grid is built only once every icon lookup has finished. A failed lookup
                // counts with no URL, so that series is listed without its icon.
                if (listItems.size() == str_array_length){
                    // Sorts by index from high to low, so the last title in title_name.txt becomes
                    // the first cell: with three titles, positions 0, 1 and 2 hold indexes 2, 1
                    // and 0.
                    listItems.sort(new Comparator<ListBean>() {
                        @Override
                        public int compare(ListBean listBean, ListBean t1) {
                            if(listBean.index == t1.index){
                                return 0;
                            }
                            if(t1.index > listBean.index){
                                return 1;
                            }
                            else return -1;
                        }
                    });

                    GridView lv = (GridView) findViewById(R.id.listContents_main);
                    listAdapter adapter = new listAdapter(TopActivity.this, listItems);
                    lv.setAdapter(adapter);

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Undoes the descending sort: with three series, position 0 gives book
                            // 3 - 0 = 3, the folder zzang_3 of the title at index 2.
                            try {
                                //책권 번호 읽기
                                int book_Num = listItems.size() - position;

                                //보여주는 폴더를 알맞은 곳으로 변경해주는 코드
                                Content_FireBase_GlobalVar(book_Num);

                                //폴더 설정에 맞게 보여주기 위해 시리즈 번호를 보내주는 코드
                                Intent intent = new Intent(TopActivity.this, MainActivity.class);
                                // If a MainActivity is already in the task, the activities above
                                // it are closed before the intent reaches it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The GlobalVar download started above runs on its own; this
                                // intent is sent without waiting for it to finish.
                                intent.putExtra("series", book_Num);
                                startActivity(intent);

                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        };
        pathReference.getDownloadUrl().addOnSuccessListener(onIcon).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println(exception.toString());
                onIcon.onSuccess(null);
            }
        });
    }




    //Title 이미지를 불러오는 코드
    void Zzangcartoon_Title(){
        //Title Image
        Image_Title = (ImageView) findViewById(R.id.main_title_image);

        final StorageReference pathReference = storageRef.child("title.png");
        pathReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {

            @Override
            public void onSuccess(Uri uri) {
                // Glide refuses a destroyed Activity, so the result is dropped when the screen has
                // already closed.
                if (!isDestroyed()) Glide.with(activity).load(uri).into( Image_Title);    //불러온 이미지(uri)를 이미지뷰에 삽입한다

            }
        }).addOnFailureListener(new OnFailureListener() {
            // A missing title image leaves the view as it was.
            @Override
            public void onFailure(Exception exception) {
            }
        });

        //Title Notice
        Image_NoticeBanner = (ImageView) findViewById(R.id.main_title_banner);
        final StorageReference notice_reference = storageRef.child("Notice banner.png");
        notice_reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (!isDestroyed()) Glide.with(activity).load(uri).into( Image_NoticeBanner);    //불러온 이미지(uri)를 이미지뷰에 삽입한다
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
            }
        });
    }


    //파이어베이스에서 GlobalVar 내용과, GlobalVar 내용이 들어있는 갯수를 읽어오는 코드
    void Content_FireBase_GlobalVar(int Series){
        // Book numbers start at 1, matching the zzang_ folder names built in initScreen.
        String file_name = "zzang_" + Series + "/book_info.txt";
        final StorageReference bookInfoRef = storageRef.child(file_name);
        final long ONE_MEGABYTE = 1024 * 1024;
        bookInfoRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                String str = new String(bytes);
                // The file needs at least ten lines: lines one to five go to contents and lines
                // six to ten go to contentsCount, each split at commas; with fewer lines the
                // indexing below throws inside this callback.
                String[] str_array = str.split("\\n");

                // Both lists are cleared first so the series opened last replaces the previous one
                // instead of being appended to it.
                GlobalVar.contents.clear();
                GlobalVar.contentsCount.clear();
                GlobalVar.contents.add(str_array[0].split(","));
                GlobalVar.contents.add(str_array[1].split(","));
                GlobalVar.contents.add(str_array[2].split(","));
                GlobalVar.contents.add(str_array[3].split(","));
                GlobalVar.contents.add(str_array[4].split(","));

                GlobalVar.contentsCount.add(str_array[5].split(","));
                GlobalVar.contentsCount.add(str_array[6].split(","));
                GlobalVar.contentsCount.add(str_array[7].split(","));
                GlobalVar.contentsCount.add(str_array[8].split(","));
                GlobalVar.contentsCount.add(str_array[9].split(","));

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println("GlobalVar 실패 : " + exception.toString());
            }
        });
    }



    /**
     * Set in initScreen before any grid exists, so getView always finds it filled.
     */
    static DisplayMetrics metrics;
    /**
     * Static nested adapter, so it reaches the activity only through the static activity field
     * when calling Glide.
     */
    protected static class listAdapter extends BaseAdapter{
        protected Context context;
        protected LayoutInflater inflater;
        protected ArrayList<ListBean> listItems;

        protected  listAdapter (Context context, ArrayList<ListBean> listItems){
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listItems = listItems;
        }
        @Override
        public int getCount() {
            if(listItems != null)
                return listItems.size();
            else return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the ListBean; the click handler reads listItems
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused and only new ones are inflated.
            if(view == null)
                view = inflater.inflate(R.layout.main_list_row, null);

            LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.listRowLay_main);
            ImageView thumbnail = (ImageView)view.findViewById(R.id.main_listRowThumbnail);

            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();

            // Square cells a third of the screen wide: on a 1080-pixel-wide screen each thumbnail
            // is 360 by 360 and the title is 360 wide.
            params.width = ( metrics.widthPixels / 3 );
            params.height = params.width;

            TextView title = (TextView) view.findViewById(R.id.main_listRowTitle);
            title.setText(listItems.get(position).title);
            title.getLayoutParams().width = params.width;

            try{
                // Series whose icon lookup failed carry a null URI and get no Glide load.
                if(listItems.get(position).uri != null){
                    Glide.with(activity).load(listItems.get(position).uri).into( thumbnail);    //불러온 이미지(uri)를 이미지뷰에 삽입한다
                }
            }
            catch(Exception e){
                System.out.println("이미지 삽입 실패 : " + e.toString());
            }
            return view;
        }

    }
    /**
     * Inner class for one grid cell; index is the title's position in title_name.txt and sets the
     * cell order.
     */
    class ListBean{
        String title;
        Uri uri;
        int index;

        public ListBean(String title, Uri uri, int index){
            this.title = title;
            this.uri = uri;
            this.index = index;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // AdViewFit is created in initAd during onCreate, so it exists by the first pause and
        // resume.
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
        // Both banners are released, the AdMob one even if it was never loaded.
        adView.destroy();
    }
    /**
     * Starts with the AdFit banner in the container; AdMob is requested only after AdFit reports a
     * failure.
     */
    protected void initAd(){
        layout = (LinearLayout) findViewById(R.id.ly_adview_list);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adView.setAdSize(AdSize.BANNER);
        AdViewFit = new BannerAdView(this);
        AdViewFit.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.GONE);
                AdViewFit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(int i) {
                System.out.println("에러 내용 : "+i);
                adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    public void onAdLoaded(int i) {
                        System.out.println("광고 에러 코드      :                " + i);
                        AdViewFit.setVisibility(View.GONE);
                    }
                });

                adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println("광고 에러 코드      :                " + i);
                    }
                });
                // On an AdFit failure the container's content is replaced by the AdMob banner,
                // which then starts its own load.
                AdRequest adMobAdr = new AdRequest.Builder().build();
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(adMobAdr);
                layout.removeAllViews();
                layout.addView(adView);
            }

            @Override
            public void onAdClicked() {

            }
        });
        AdViewFit.setClientId(getString(R.string.adfit_banner));
        AdViewFit.setRequestInterval(60);
        AdViewFit.setAdUnitSize("320x50");              // 배너 유닛 사이즈
        AdViewFit.setVisibility(View.VISIBLE);
        AdViewFit.loadAd();

        // The container holds one banner at a time; clearing it first keeps a second initAd call
        // from stacking views.
        layout.removeAllViews();
        layout.addView(AdViewFit);
    }
}

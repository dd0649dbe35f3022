/*
 * Splash screen that prepares shared state and then opens MainActivity. onCreate puts the Firebase
 * Storage root into TopActivity.storageRef and starts loading an AdMob interstitial. It then
 * starts the asynchronous download of series 1's book_info.txt into GlobalVar. goNext passes
 * message 1 and GlobalVar.INTRO_TIME to Rune, and its listener calls intentMain when message 1
 * comes back. The download and the Rune message run independently, so MainActivity may open before
 * the book info has arrived. If the download fails, the Rune listener is cleared and this activity
 * closes instead.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class IntroActivity extends Activity {

    // 입장전면광고 [ 시작 ]=================================
    public InterstitialAd interstitial; // 애드몹 전면 광고
    // 입장전면광고 [ 끝 ] ===================================

    FirebaseStorage storage;
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Firebase 접근
        // Create a storage reference from our app
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        // ContentActivity builds every page path from this shared reference, so it has to be set
        // before any content screen opens.
        TopActivity.storageRef = storageRef;

        // 입장전면광고 [ 시작 ]=================================
        // 전면광고 객체 생성
        interstitial = new InterstitialAd(this);
        // 광고 단위 ID 설정
        interstitial.setAdUnitId(getString(R.string.admob_initial));
        // AdRequest 광고 요청 객체
        final AdRequest adRequest = new AdRequest.Builder().build();
        // 전면 광고 이벤트 리스너
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        // 광고 로드
        interstitial.loadAd(adRequest);
        // 입장전면광고 [ 끝 ] ===================================

        Content_FireBase_Load(1);
        goNext();
    }

    /**
     * The listener is registered before the message is sent. Only what == 1 leads anywhere, and
     * any other value is ignored.
     */
    protected void goNext(){
        Rune.setOnHandlerListener(new Rune.HandlerListener() {
            @Override
            public void onHandleMessage(Message msg) {
                if (msg.what == 1) {
                    intentMain();
                }
            }
        });
        Rune.sendHandlerMessage(1, GlobalVar.INTRO_TIME);
    }

    /**
     * series is always 1 here, matching the zzang_1 book info loaded in onCreate. finish runs
     * whether startActivity succeeds or throws, so the intro never stays on screen.
     */
    protected void intentMain() {
        try {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("series", 1);
            startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(this, "일시적인 오류가 발생하였습니다. 다시 실행해주세요.", Toast.LENGTH_SHORT).show();
        }
        finish();
    }


    void Content_FireBase_Load(int zzang_number){

        String file_name = "zzang_"+zzang_number+"/book_info/book_info.txt";

        System.out.println("file_name : " + file_name);

        final long ONE_MEGABYTE = 1024 * 1024;
        StorageReference bookInfoRef = storageRef.child(file_name);
        bookInfoRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {

                // Decoded with the platform default charset.
                String info = new String(bytes);

                String[] temp_array = info.split("\\n");

                // Rows are appended, never replaced, so a second successful load would add five
                // more rows after the existing ones in each list.
                GlobalVar.contents.add(temp_array[0].split(","));
                GlobalVar.contents.add(temp_array[1].split(","));
                GlobalVar.contents.add(temp_array[2].split(","));
                GlobalVar.contents.add(temp_array[3].split(","));
                GlobalVar.contents.add(temp_array[4].split(","));

                GlobalVar.contentsCount.add(temp_array[5].split(","));
                GlobalVar.contentsCount.add(temp_array[6].split(","));
                GlobalVar.contentsCount.add(temp_array[7].split(","));
                GlobalVar.contentsCount.add(temp_array[8].split(","));
                GlobalVar.contentsCount.add(temp_array[9].split(","));

                for(int i=0; i<GlobalVar.contents.size(); i++){
                    for(int j=0; j<GlobalVar.contents.get(i).length; j++){
                        System.out.println("GlobalVar.contents : " + i + " / " + GlobalVar.contents.get(i)[j]);
                    }
                }

                for(int i=0; i<GlobalVar.contentsCount.size(); i++){
                    for(int j=0; j<GlobalVar.contentsCount.get(i).length; j++){
                        System.out.println("GlobalVar.contentsCount : " + i + " / " + GlobalVar.contentsCount.get(i)[j]);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println("타이틀 실패 : " + exception.toString());
                // Without the book info the later screens have nothing to show, so MainActivity
                // is not opened and the user is asked to start again.
                Rune.setOnHandlerListener(null);
                Toast.makeText(IntroActivity.this, "일시적인 오류가 발생하였습니다. 다시 실행해주세요.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}

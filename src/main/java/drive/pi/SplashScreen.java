package drive.pi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import drive.pi.impactdetect.disclaimer.DisclaimerActivity;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

public class SplashScreen extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This file holds the SHOWDISCLAIMER flag.
        sharedPreferences=getSharedPreferences("PI_LAWIMPACT_DISCLAIMER",MODE_PRIVATE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        Thread thread = new Thread(){

            @Override
            public void run() {
                try {
                    // The 5000 ms (5 s) wait runs on a background thread so the UI thread keeps
                    // drawing the splash.
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {

                    // This runs in finally, so it navigates even after an interrupt, unless the
                    // splash was left and finished during the wait. The default of true shows the
                    // disclaimer until the flag is stored as false.
                    if(isFinishing()){
                        // Left during the wait: the next screen is not started.
                    }else if(sharedPreferences.getBoolean(Constants.SHOWDISCLAIMER,true)){
                        Intent intent=new Intent(SplashScreen.this,DisclaimerActivity.class);
                        intent.putExtra(Constants.NAVIGATETOHOMEEXTRA,true);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                        startActivity(intent);
                    }

                }
            }
        };

        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack once the next activity covers
        // it. Leaving during the wait also finishes it, and the thread then starts no screen.
        finish();
    }

}

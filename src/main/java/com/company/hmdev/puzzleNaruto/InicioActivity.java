/*
 * Builds the puzzle-selection screen. onCreate hides the system bars, then fillimages lays the
 * thumbnails out three to a row, and addStars draws each thumbnail's stars from the database;
 * last, a banner ad is loaded. Tapping a thumbnail opens an AlertDialogManager, which is given the
 * shared database manager, this activity as parent and the puzzle number. When a launched activity
 * returns, onActivityResult relaunches this screen so the stars are rebuilt from fresh records,
 * and then it requests an interstitial ad.
 */
package com.company.hmdev.puzzleNaruto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.company.hmdev.puzzleNaruto.db.DataBaseManager;
import com.company.hmdev.puzzleNaruto.models.Niveles;
import com.company.hmdev.puzzleNaruto.util.AlertDialogManager;
import com.company.hmdev.puzzleNaruto.util.ResultCallBack;
import com.company.hmdev.puzzleNaruto.util.Variables;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class InicioActivity extends AppCompatActivity implements ResultCallBack{

    /**
     * This view receives the immersive system UI flags in hideActionBar, so it must be looked up
     * before that method runs.
     */
    private View mContentView;
    private LinearLayout lytMain;
    private InterstitialAd mInterstitialAd;
    /**
     * The star rows and every selection dialog use this one manager, so they all read the same
     * records.
     */
    DataBaseManager dbManager;
    Integer type;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        setContentView(R.layout.activity_inicio);

        this.mContentView = findViewById(R.id.fullscreen_content_controls);
        dbManager = new DataBaseManager(this);
        hideActionBar();
        fillimages();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void fillimages() {
        try {
            // The row height is a quarter of the display height: on a 1920 px tall screen each row
            // is 480 px high.
            Display display = getWindowManager().getDefaultDisplay();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.grid);
            LinearLayout linearLayout2 = null;
            ImageView imageView = null;
            Bitmap bitmap;
            BitmapFactory.Options options;
            int k = 0;

            int rowHeight = (int) (display.getHeight() * .25);
            // A 100x100 horizontal row is added to the grid ahead of the puzzle rows; it holds no
            // thumbnails and is replaced as the current row on the first pass.
            linearLayout2 = new LinearLayout(this);
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(linearLayout2);
            try {
                options = new BitmapFactory.Options();
                // A sample size of 2 decodes each image at half its width and half its height.
                options.inSampleSize = 2;
                // The first image comes from "f1thumb"; each later one is decoded at the end of
                // the previous pass, so drawable holds the image for the k about to be placed.
                bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("f" + (k + 1) + "thumb", "drawable", getPackageName()), options);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                // Three puzzles per row; keeps going while a drawable "f<n>" exists
                do {
                    // k is the 1-based puzzle number, and (k-1)%3 picks the slot. For k=4 the
                    // remainder is 0, so a new row is inflated and the image goes to puzzleImage1
                    // with id 1004; k=5 goes to puzzleImage2 of that same row.
                    k = k + 1;
                    LinearLayout.LayoutParams lpPuzzleRaiting = null;
                    if ((k - 1) % 3 == 0) {
                        linearLayout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.puzzle_raiting, null);
                        lpPuzzleRaiting = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
                        lpPuzzleRaiting.topMargin=-30;
                        linearLayout2.setLayoutParams(lpPuzzleRaiting);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.addView(linearLayout2);
                    }
                    if ((k - 1) % 3 == 0) {
                        imageView = (ImageView) linearLayout2.findViewById(R.id.puzzleImage1);
                        imageView.setBackgroundDrawable(drawable);
                        // The view is renamed once filled, so lookups in this row by the slot id
                        // stop finding it; each row is a fresh inflation, so the next row's slots
                        // are still found.
                        imageView.setId(1000 + k);

                        LinearLayout llStars = (LinearLayout) linearLayout2.findViewById(R.id.stars1);
                        addStars(k, llStars);
                    }
                    if ((k - 1) % 3 == 1) {
                        imageView = (ImageView) linearLayout2.findViewById(R.id.puzzleImage2);
                        imageView.setBackgroundDrawable(drawable);
                        imageView.setId(1000 + k);
                        LinearLayout llStars = (LinearLayout) linearLayout2.findViewById(R.id.stars2);
                        addStars(k, llStars);
                    }
                    if ((k - 1) % 3 == 2) {
                        imageView = (ImageView) linearLayout2.findViewById(R.id.puzzleImage3);
                        imageView.setBackgroundDrawable(drawable);
                        imageView.setId(1000 + k);
                        LinearLayout llStars = (LinearLayout) linearLayout2.findViewById(R.id.stars3);
                        addStars(k, llStars);
                    }

                    // The puzzle number is captured as "f"+k and turned back into k when tapped:
                    // for k=7 the dialog gets idFoto 7.
                    final String foto ="f"+k;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogManager dialog= new AlertDialogManager();
                            dialog.show(getFragmentManager(),"dialog");
                            dialog.setType(Variables.timePicker);
                            dialog.setDbManager(dbManager);
                            dialog.setIdFoto(Integer.parseInt(foto.replace("f","")));
                            dialog.setParent(InicioActivity.this);
                        }
                    });
                    // Later images are looked up as "f"+(k+1), without the thumb suffix. When that
                    // drawable is absent, decodeResource gives null and the loop stops after the
                    // puzzle just placed.
                    bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("f" + (k + 1), "drawable", getPackageName()), options);
                    drawable = new BitmapDrawable(getResources(), bitmap);
                } while (bitmap != null);
            } catch (Exception e) {
                // Failures are only printed; rows already added stay on screen.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills llStars with a spacer of weight 0.5, then the stars, then another spacer of weight
     * 0.5. With four levels there are three stars, a total weight of 4, so each star takes a
     * quarter of the width. The level list is read once per thumbnail, and one verifica lookup is
     * made per star.
     */
    public void addStars(int idFoto,LinearLayout llStars)
    {
        try
        {
            Display display = getWindowManager().getDefaultDisplay();

            int width = display.getWidth();
            int height = display.getHeight();
            List <Niveles> lsNiveles=dbManager.getNiveles();
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams((int)(width*.03),(int)(height*.03));
            LinearLayout.LayoutParams lpEspacio = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.5f);
            ImageView imgEspacio=new ImageView(this);
            imgEspacio.setLayoutParams(lpEspacio);
            llStars.addView(imgEspacio);
            int i=1;
            Drawable draStar = getResources().getDrawable(getResources().getIdentifier("star", "drawable", getPackageName()));
            Drawable draStar2 = getResources().getDrawable(getResources().getIdentifier("star2", "drawable", getPackageName()));

            LinearLayout.LayoutParams lpEstrella = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f);
            // One star per level except the last; filled when the level has a recorded time
            for (Niveles nv : lsNiveles) {
                if(i<lsNiveles.size()) {
                    ImageView img = new ImageView(this);
                    // A star is filled only when the record for this puzzle and level has a time
                    // above zero.
                    if (dbManager.verifica(idFoto,nv.getIdNivel()).getTiempo()>0) {
                        img.setBackgroundDrawable(draStar);
                    } else {
                        img.setBackgroundDrawable(draStar2);
                    }

                    img.setLayoutParams(lpEstrella);
                    llStars.addView(img);
                }
                i++;
            }
            LinearLayout.LayoutParams lpEspacio2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.5f);
            ImageView imgEspacio2=new ImageView(this);
            imgEspacio2.setLayoutParams(lpEspacio2);
            llStars.addView(imgEspacio2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {bar.hide();}
        // Immersive sticky mode hides the status and navigation bars; a swipe shows them for a
        // moment, and then they hide again.
        this.mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request or result code. Relaunching with the same intent rebuilds the rows
        // so the stars reflect newly saved times, and this stale copy closes; then an
        // interstitial is requested.
        startActivity(getIntent());
        finish();
        displayInterstitial();
    }

    /**
     * Starts c with the given extras and FLAG_ACTIVITY_CLEAR_TOP. The result arrives in
     * onActivityResult, which does not check request code 10.
     */
    public void changeActivity(Class<?> c,Bundle pars)
    {
        Intent intent = new Intent(this, c);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(pars);
        startActivityForResult(intent,10);
    }

    /**
     * None of the ResultCallBack methods does anything in this activity.
     */
    @Override
    public void ok(int type) {

    }

    @Override
    public void nel() {

    }

    @Override
    public void finalizo() {

    }

    @Override
    public void aumentaContador() {

    }
    /**
     * Each call builds a new InterstitialAd, which is shown from onAdLoaded as soon as it loads;
     * if loading fails, nothing is shown.
     */
    public void displayInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

}

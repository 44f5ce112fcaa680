/*
 * Runs one round of a sliding-tile puzzle. onCreate reads the puzzle number, the grid size and the
 * drawable name from the intent. start then cuts the image into size×size pieces, lays them in a
 * GridLayout, shuffles them and starts a chronometer. mueve never moves views between cells; it
 * swaps index, id and background between the empty piece and a neighbour, and it finds a cell at
 * child position x + columns·y. aumentaContador counts moves, and finalizo saves the time and move
 * count, then reveals the whole image and a back button.
 */
package com.company.hmdev.puzzleNaruto;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.hmdev.puzzleNaruto.db.DataBaseManager;
import com.company.hmdev.puzzleNaruto.util.ActivityExtend;
import com.company.hmdev.puzzleNaruto.util.ClickList;
import com.company.hmdev.puzzleNaruto.util.ImageViewCustom;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PuzzleGameActivity extends ActivityExtend {

    /**
     * These are the share of space given to tiles and to margins; aleatorio switches them to 0.97
     * and 0.03 for grids larger than 5. CargaImagen cuts the pieces before that switch, so they
     * are cut with 0.99.
     */
    double porIm=0.99;
    double porMar=0.01;
    GridLayout fl;
    private List<ImageViewCustom> listImg;
    private int counter;
    private LinearLayout lytMain;
    /**
     * Holds 0 while playing; finalizo sets it to 1, and after that aumentaContador stops counting.
     */
    private int estado;
    private AdView mAdView;
    DataBaseManager dbManager;
    /**
     * Read from the "nivel" extra and used as both the row count and the column count of the grid.
     */
    private Integer idNivel=0;
    private Integer idFoto=0;
    /**
     * Holds the elapsed seconds at the latest multiple of 12 the chronometer has reached.
     */
    private int tiempoAlMostrar;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean AUTO_HIDE = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which comes next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_puzzle_game);

        dbManager=new DataBaseManager(this);
        // The extras must hold "idFoto" and "nivel"; idNivel has to be set before start builds a
        // grid of that size.
        idFoto= getIntent().getExtras().getInt("idFoto");
        idNivel= getIntent().getExtras().getInt("nivel");
        counter=0;

        LinearLayout lytContent=(LinearLayout)this.findViewById(R.id.content);

        // The playing area fades in and the end-of-round buttons fade out; finalizo reverses this.
        lytContent.animate().alpha(1);
        LinearLayout lyButtons = (LinearLayout) findViewById(R.id.lybuttons);
        lyButtons.animate().alpha(0);
        this.start();

        estado=0;

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sizes each tile from the screen: the full width and 80% of the height, each scaled by porIm
     * and split by num. On a 1080x1920 screen with num=3, the usable height is 1536, each tile is
     * 356x506 px, the left margin is 3 px and the top margin 5 px.
     */
    public void aleatorio(int num){
        if(num>5){
            porIm=.97;
            porMar=0.03;
        }
        Display display=getWindowManager().getDefaultDisplay();
        Point sizeP =new Point();
        display.getSize(sizeP);
        FrameLayout contentPuzzle=(FrameLayout)findViewById(R.id.content_puzzle);

        int sc_widthOrigi= sizeP.x;
        int sc_heightOrigi= (int)(sizeP.y*0.8);

        int widthResta = (int) ((sc_widthOrigi * porIm) / num);
        int heightResta = (int) ((sc_heightOrigi * porIm) / num);
        // This copy keeps the creation order, so the children are added row by row.
        List aleatorio= new ArrayList();
        for (ImageViewCustom im : listImg) {
            aleatorio.add(im);
        }

        int p=-1;
        int m=0;

        for(int i=0; i<aleatorio.size();i++){
            GridLayout.LayoutParams params= new GridLayout.LayoutParams();

            params.leftMargin=(int) (porMar/num * sc_widthOrigi);
            params.width=widthResta;
            params.height=heightResta;
            params.topMargin=(int) (porMar/num * sc_heightOrigi);

            ImageViewCustom im = (ImageViewCustom)aleatorio.get(i);
            // The last piece does not bump the row. For num of 2 or more its column is num-1,
            // never 0, so it gets the same cell the other branch would give.
            if(i==((num*num)-1)){
                im.setY_(p);
                m=(i%num);
                im.setX_(m);
            }else{
                m=(i%num);
                if(m==0){
                    p++;
                }
                im.setY_(p);
                im.setX_(m);
            }
            // Adding in order makes child index i equal x + num·y, the lookup that mueve relies
            // on.
            fl.addView(im, params);
        }

        // The last piece is the empty slot that gets moved to shuffle the puzzle
        ImageViewCustom im = (ImageViewCustom)aleatorio.get(aleatorio.size()-1);
        mueve(movimientos(im),im);
    }

    /**
     * Mueve la imagen vacia (im) segun la lista de movimientos,
     * intercambiando indice, id y fondo con la imagen vecina.
     * 0 Derecha
     * 1 Izquierda
     * 2 Arriba
     * 3 Abajo
     */
    public void mueve(List<Integer> lst,ImageViewCustom im){
        // Each direction is applied to the current empty piece. When the neighbour is inside the
        // grid, the two trade index, id and background, and the neighbour becomes the empty piece;
        // a step that would leave the grid is skipped. Rows are also bounded by the column count,
        // since the grid is square.
        Integer Ncolum= fl.getColumnCount();
        ImageViewCustom imViewTmp;
        for(int i = 0; i<lst.size();i++){
            switch(lst.get(i)){
                case 0:
                    if(im.getX_()<Ncolum-1){
                        // This is the right-hand neighbour: in a 3x3 grid with the empty piece at
                        // x=1, y=2, it is child 2+3·2 = 8.
                        imViewTmp = (ImageViewCustom) fl.getChildAt(im.getX_()+1+Ncolum.intValue()*im.getY_());
                        int index = im.getIndex();
                        im.setIndex(imViewTmp.getIndex());
                        imViewTmp.setIndex(index);

                        int id = im.getId();
                        im.setId(imViewTmp.getId());
                        imViewTmp.setId(id);

                        Drawable dw = imViewTmp.getBackground();
                        imViewTmp.setBackgroundDrawable(im.getBackground());
                        im.setBackgroundDrawable(dw);

                        // The walk continues from the neighbour, which now carries id 4000 and the
                        // transparent background.
                        im  =imViewTmp;
                    }
                    break;
                case 1:
                    if(im.getX_()>0){
                        imViewTmp = (ImageViewCustom) fl.getChildAt(im.getX_()-1+Ncolum.intValue()*im.getY_());
                        int index = im.getIndex();
                        im.setIndex(imViewTmp.getIndex());
                        imViewTmp.setIndex(index);

                        int id = im.getId();
                        im.setId(imViewTmp.getId());
                        imViewTmp.setId(id);

                        Drawable dw = imViewTmp.getBackground();
                        imViewTmp.setBackgroundDrawable(im.getBackground());
                        im.setBackgroundDrawable(dw);

                        im  =imViewTmp;
                    }
                    break;
                case 2:
                    if(im.getY_()>0){
                        // The neighbour above is in the same column one row back, so the child
                        // index drops by Ncolum.
                        imViewTmp = (ImageViewCustom) fl.getChildAt(im.getX_()+Ncolum.intValue()*(im.getY_()-1));
                        int index = im.getIndex();
                        im.setIndex(imViewTmp.getIndex());
                        imViewTmp.setIndex(index);

                        int id = im.getId();
                        im.setId(imViewTmp.getId());
                        imViewTmp.setId(id);

                        Drawable dw = imViewTmp.getBackground();
                        imViewTmp.setBackgroundDrawable(im.getBackground());
                        im.setBackgroundDrawable(dw);

                        im  =imViewTmp;
                    }
                    break;
                case 3:
                    if(im.getY_()<Ncolum-1){
                        imViewTmp = (ImageViewCustom) fl.getChildAt(im.getX_()+Ncolum.intValue()*(im.getY_()+1));
                        int index = im.getIndex();
                        im.setIndex(imViewTmp.getIndex());
                        imViewTmp.setIndex(index);

                        // Actualiza mi id
                        int id = im.getId();
                        im.setId(imViewTmp.getId());
                        imViewTmp.setId(id);

                        //Hago lo mismo con mi hermano!
                        Drawable dw = imViewTmp.getBackground();
                        imViewTmp.setBackgroundDrawable(im.getBackground());
                        im.setBackgroundDrawable(dw);

                        im  =imViewTmp;
                    }
                    break;
            }
        }
    }

    /**Moves en una List.
     * 0 derecha
     * 1 izquierda
     * 2 arriba
     * 3 abajo.
     */
    public List<Integer> movimientos(ImageViewCustom img){
        // Starting from the bottom-right corner, the fixed prefix walks the empty piece up-left to
        // the top-left, right along the top, down-left to the bottom-left, and right back to the
        // bottom-right. Sixty random steps follow. For n=3 the list holds 6+3+6+3+60 = 78 entries.
        // Every applied step is a legal slide, so the shuffled board can still be solved.
        Random rnd=new Random();
        List<Integer> lst =new ArrayList<Integer>();
        try{
            for(int i = 0; i<fl.getColumnCount();i++){
                lst.add(2);
                lst.add(1);
            }

            for(int i = 0; i<fl.getColumnCount();i++){
                lst.add(0);
            }

            for(int i = 0; i<fl.getColumnCount();i++){
                lst.add(3);
                lst.add(1);
            }
            for(int i = 0; i<fl.getColumnCount();i++){
                lst.add(0);
            }

            for(int i = 0; i<60;i++){
                // nextInt(4) gives 0 to 3, one of the four direction codes.
                lst.add(rnd.nextInt(4));
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return lst;
    }

    /**
     * Creates one ImageViewCustom per cell in row-major order. Each gets its own ClickList bound
     * to the grid and this activity, and its index starts as its solved position. With a 600 px
     * wide image and nivel=3, widthResta is 198, so the columns start at 0, 198 and 396 px.
     */
    public void CargaImagen(int nivel,String img_Name){
        listImg =new ArrayList<ImageViewCustom>();
        fl =(GridLayout)findViewById(R.id.frame);
        fl.setRowCount(nivel);
        fl.setColumnCount(nivel);

        Drawable dr ;
        Bitmap originalBitmap;
        originalBitmap=BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(img_Name, "drawable", getPackageName()));


        Bitmap scaled;
        int wt=originalBitmap.getWidth();
        int ht=originalBitmap.getHeight();
        int r=-1;

        int heightResta = (int) ((ht*porIm)/nivel);
        int widthResta = (int) ((wt*porIm)/nivel);
        int altura=nivel*nivel;
        for(int i=0; i<altura;i++){
                if(i==altura-1){
                    // Last cell is the transparent empty slot
                    ImageViewCustom im=new ImageViewCustom(this);
                    im.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    // Id 4000 marks the empty piece, and the others get 1100+i; mueve carries
                    // these ids along when pieces swap.
                    im.setId(4000);
                    // r still holds the row of the previous piece, which is the last row, since
                    // this branch does not increment it.
                    im.setY_(r);
                    int m=(i%nivel);
                    im.setX_(m);
                    ClickList click=new ClickList(fl,this);
                    im.setOnClickListener(click);
                    im.setListener(click);
                    im.setIndex(i);
                    listImg.add(im);
                }else{
                    int m=(i%nivel);
                    if(m==0){
                        r++;
                    }

                    // Cuts the piece at column m, row r: with heightResta 300, the piece at r=2
                    // starts 600 px down.
                    scaled= Bitmap.createBitmap(originalBitmap, widthResta*m, heightResta*r, widthResta,heightResta);
                    dr = new BitmapDrawable(getResources(), scaled);
                    ImageViewCustom im = new ImageViewCustom(this);
                    im.setBackgroundDrawable(dr);
                    im.setId(1100+i);
                    im.setAdjustViewBounds(true);

                    im.setY_(r);
                    im.setX_(m);
                    ClickList click=new ClickList(fl,this);
                    im.setOnClickListener(click);
                    im.setListener(click);
                    im.setIndex(i);
                    listImg.add(im);
                }
        }

        this.aleatorio(nivel);
    }

    public void start(){

        // The "foto" extra names the drawable that is cut into pieces.
        String foto= this.getIntent().getExtras().getString("foto");
        this.CargaImagen(idNivel,foto);

        Chronometer chronometer = (Chronometer) findViewById(R.id.chronometer1);
        // The base is set to now so elapsed time starts at zero; finalizo reads the same base.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chrono) {
                // Elapsed whole seconds are recorded whenever they reach a nonzero multiple of 12,
                // such as 12, 24 or 36.
                if(((int) ((SystemClock.elapsedRealtime() - chrono.getBase())/ 1000)%12)==0&&((int) ((SystemClock.elapsedRealtime() - chrono.getBase())/ 1000))!=0){
                    tiempoAlMostrar=(int) ((SystemClock.elapsedRealtime() - chrono.getBase())/ 1000);
                }
            }
        });
        chronometer.start();
    }

    /**
     * Only shows the new orientation in a toast; the board is not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void aumentaContador() {
        // Moves are counted only while estado is 0, so calls made after finalizo leave the counter
        // unchanged.
        if(estado==0){
            TextView tv = (TextView) findViewById(R.id.counter);
            counter++;
            tv.setText(counter+"");
        }
    }

    @Override
    public void finalizo() {
        // estado is set first, so any later aumentaContador call is ignored.
        estado=1;
        Chronometer chronometer_= (Chronometer) findViewById(R.id.chronometer1);
        // The record keeps whole seconds: 65 400 ms becomes 65.
        long tiempo=SystemClock.elapsedRealtime() - chronometer_.getBase();
        // The time is taken from the base before the clock stops, so calling stop afterwards does
        // not change it.
        dbManager.updateRecord(idFoto,idNivel,(int)(tiempo/1000),counter);
        chronometer_.stop();
        LinearLayout lnLayout = (LinearLayout)findViewById(R.id.backphoto);
        // The full "f"+idFoto image goes behind the grid while the grid fades out over 2 s.
        Bitmap originalBitmap= BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("f"+idFoto, "drawable", getPackageName()));
        Drawable draImg= new BitmapDrawable(getResources(),originalBitmap);
        lnLayout.setBackgroundDrawable(draImg);
        final GridLayout glytFrame = (GridLayout)findViewById(R.id.frame);
        glytFrame.animate().alpha(0).setDuration(2000);
        final LinearLayout lybuttons = (LinearLayout) findViewById(R.id.lybuttons);
        // The buttons fade in over the same 2 s; when that ends, the grid is set to GONE, so it
        // takes no space and gets no touches.
        lybuttons.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                glytFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).alpha(1).setDuration(2000);
        ImageView imgBtnBack= (ImageView) findViewById(R.id.backbtn);
        // Touch down shows the pressed image; touch up restores it and finishes the activity.
        // Returning true consumes each event.
        imgBtnBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.backbtn_tp);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.backbtn_tp2);
                    finish();
                }
                return true;
            }
        });
    }


}

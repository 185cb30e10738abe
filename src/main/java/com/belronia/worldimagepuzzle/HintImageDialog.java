package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Shows a hint picture in a dialog with no title bar. Picasso loads the image at the given URL
 * into the dialog's image view with rounded corners, and the dialog's button closes it. Three
 * fonts are loaded from the activity's assets, but only the text font is applied, to the hint
 * label.
 */
public class HintImageDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    String imgUrl;
    Button button;
    Typeface titleFont, textFont, condensedItalicFont;

    TextView declareHint;

    public HintImageDialog() {
        super(null);
    }

    /**
     * The activity supplies both the dialog context and asset access. imgUrl is read only in
     * onCreate, so it has to be set before the dialog is first shown.
     */
    public HintImageDialog(Activity a, String hintImgUrl){
        super(a);
        this.activity = a;
        this.imgUrl = hintImgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws when a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_map_layout);
        titleFont = Typeface.createFromAsset(activity.getAssets(),
                "Lobster_1.3.otf");
        textFont = Typeface.createFromAsset(activity.getAssets(),
                "PTN57F.ttf");
        condensedItalicFont = Typeface.createFromAsset(activity.getAssets(),
                "Condensed-Italic.ttf");
        declareHint = findViewById(R.id.declarHint);
        declareHint.setTypeface(textFont);
        button = findViewById(R.id.btnHint);
        button.setOnClickListener(this);
        ImageView imageView = findViewById(R.id.hintImage);
        // NO_CACHE on both the network and memory policies makes Picasso skip its caches and not
        // store the result, so every new dialog fetches the image again. The transformation rounds
        // the corners with a radius of 10 and a margin of 10 pixels.
        Picasso.with(activity)
                .load(imgUrl)
                .networkPolicy(NetworkPolicy.NO_CACHE )
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .transform(new RoundedCornersTransformation(10, 10))
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // The button is the only view that registers this listener, so any click closes the
        // dialog.
        dismiss();
    }


}

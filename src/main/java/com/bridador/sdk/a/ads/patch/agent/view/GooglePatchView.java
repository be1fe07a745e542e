package com.bridador.sdk.a.ads.patch.agent.view;

import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows a loaded Google native ad in the patch layout, replacing any earlier child view.
 */
public class GooglePatchView extends FrameLayout implements NativeAd.OnNativeAdLoadedListener{

  protected int width;
  protected int height;

  protected NativeAd nativeAd;

  @Override
  public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
    // If binding throws, the error is printed and the earlier ad view stays, since views are only
    // removed at the end.
    try{
      this.nativeAd = nativeAd;
      populateAdView();
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  protected void populateAdView(){
    NativeAdView adView = (NativeAdView) inflate(getContext(), LayoutIds.patch_googole_layout, null);

    // Set the media view.
    adView.setMediaView((MediaView) adView.findViewById(ResourceIds.google_media_view));

    // Set other ad assets.
    adView.setHeadlineView(adView.findViewById(ResourceIds.ad_headline));
    adView.setIconView(adView.findViewById(ResourceIds.ad_app_icon));
    adView.setAdvertiserView(adView.findViewById(ResourceIds.ad_advertiser));

    // The headline and media content are guaranteed to be in every NativeAd.
    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

    // These assets aren't guaranteed to be in every NativeAd, so it's important to
    // check before trying to display them.
    if (nativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
              nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      // A missing advertiser uses INVISIBLE so its space is kept, while a missing icon collapses
      // with GONE.
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // This method tells the Google Mobile Ads SDK that you have finished populating your
    // native ad view with this native ad. The SDK will populate the adView's MediaView
    // with the media content from this native ad.
    adView.setNativeAd(nativeAd);

    // The old ad view is removed only after the new one is fully bound.
    removeAllViews();
    FrameLayout.LayoutParams layoutParams = new LayoutParams(width, height);
    layoutParams.bottomMargin = 17;
    setBackgroundColor(Color.BLACK);
    // Without explicit params FrameLayout adds the view at match_parent in both directions.
    addView(adView);
  }



  public GooglePatchView(Context context){
    super(context);
  }





}

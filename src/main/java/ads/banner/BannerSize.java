/*
 * Banner sizes passed to startWithSize; BannerAdImpl defaults to SizeType2X3W.
 */
package ads.banner;

public enum  BannerSize {

    SizeType1x2W,

    SizeType2X3W,

    SizeType320x50,

    SizeTypeFULLW

}

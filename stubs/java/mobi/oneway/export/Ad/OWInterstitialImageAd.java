package mobi.oneway.export.Ad;

/**
 * Stand-in for OneWay's OWInterstitialImageAd (see OnewaySdk), the image interstitial. The code
 * only declares a field of this type and never makes one.
 */
public class OWInterstitialImageAd {
    private OWInterstitialImageAd() {
    }
}

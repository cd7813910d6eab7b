package mobi.oneway.export.enums;

/**
 * Stand-in for OneWay's OnewaySdkError (see mobi.oneway.export.Ad.OnewaySdk). The stand-in ads
 * always fill and play, so no error is ever reported and no kind of error is named.
 */
public enum OnewaySdkError {
}

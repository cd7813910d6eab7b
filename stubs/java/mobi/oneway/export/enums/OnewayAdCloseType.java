package mobi.oneway.export.enums;

/**
 * Stand-in for OneWay's OnewayAdCloseType (see mobi.oneway.export.Ad.OnewaySdk): how a shown ad
 * ended.
 */
public enum OnewayAdCloseType {
    ERROR, SKIPPED, COMPLETED
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

/** How information-flow ads are styled; the SDK default. */
public class InformationAdStyle {
}

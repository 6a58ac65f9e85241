// Stand-in for the MagicIndicator tab-strip library (not served): a navigator shown by the
// MagicIndicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}

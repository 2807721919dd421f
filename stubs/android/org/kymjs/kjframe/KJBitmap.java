// Stand-in for KJFrameForAndroid's KJBitmap image loader; the code only creates one.
package org.kymjs.kjframe;

public class KJBitmap
{
}

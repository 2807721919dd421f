// Stand-in for the LinkedME SDK's linked content object; the app reads nothing from it.
package com.microquation.linkedme.android.indexing;

public class LMUniversalObject
{
}

/*
 * Stand-in for the Douyin open SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, as shared/STANDINS.md says.
 */
package com.bytedance.sdk.account.open.aweme.share;

import java.util.ArrayList;

public class Share {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    /** One share: the kind of media and the paths of its files. */
    public static class Request {
        public int mMediaType;
        public ArrayList<String> mMediaPaths;
    }
}

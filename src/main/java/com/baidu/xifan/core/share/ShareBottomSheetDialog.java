package com.baidu.xifan.core.share;
public class ShareBottomSheetDialog {
}

package com.baidu.ugc.ar.duar;

import com.baidu.ugc.ar.fu.FuFaceItem;

/** A sticker of the DuAR engine (a resource folder rather than a FaceUnity bundle). */
public class DuFaceItem extends FuFaceItem {
}

package com.baidu.xifan.imagezoom;
public class PhotoDraweeView {
}

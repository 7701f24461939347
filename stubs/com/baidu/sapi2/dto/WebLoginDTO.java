package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the account SDK's sign-in options; the local sign-in dialog takes none of them. */
public class WebLoginDTO {
    public String loginType;
    public final List<String> extraParams = new ArrayList<>();
}

package com.qualarel.smjs.client.personal.api;

import a.an;

import c.a.d;
import c.a.e;
import c.a.l;
import c.a.o;
import c.a.q;
import c.a.r;
import c.b_2;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

public interface PersonalApi {

    @o(a = "http://www.shopapp.example/api4/public/uploadimage")
    @l
    b_2<SmjsHttpBean> uploadImage(@q(a = "type") String type, @r Map<String, an>
            maps);

    /**
     * Both endpoints use absolute URLs and return SmjsHttpBean.
     */
    @o(a = "http://www.shopapp.example/api4/user/update")
    @e
    b_2<SmjsHttpBean> updateUser(@d Map<String, String> file);

}

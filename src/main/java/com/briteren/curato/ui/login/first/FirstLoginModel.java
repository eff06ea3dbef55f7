package com.briteren.curato.ui.login.first;

import com.briteren.curato.ui.account.login.LoginModel;

/**
 * The same login request as ui.account.login (Index/login), under the name the older screen uses.
 */
public class FirstLoginModel extends LoginModel {
}

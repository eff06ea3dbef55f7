package com.briteren.curato.view.ctable;

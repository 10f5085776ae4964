package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** One entry of the home channel grid. */
public class Mods implements Serializable {
}

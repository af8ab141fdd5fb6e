package com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitConfigAdaptionSkin;

/**
 * Skin settings of one login type.
 */
public class ResultInitSkinLoginWx {
}

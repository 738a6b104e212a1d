package com.belnevia.app.im.newway.goods;

/**
 * One item of the goods list (/gtw/goods/listGoodsForApp) that GoodsListEvent carries. Nothing
 * reads its fields.
 */
public class GoodsListEntity {
}

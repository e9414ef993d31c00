package com.lorvatia.dadijianzhu.entity;

/**
 * A row of the home search results: its kind (0 material supply, 1 material purchase, 2 equipment
 * supply, 3 equipment purchase) and its id.
 */
public interface ISearchResultListV2 {
    int getType();

    String getId();
}

/*
 * Holds one page of booking responses: the pagination data as a Page and the BookingResponse items
 * on that page.
 */
package com.wellatro.android.app.response.search;

import com.wellatro.android.app.response.BookingResponse;
import com.wellatro.android.app.response.Page;

import java.util.List;

public class BookingResponseList {
  private Page pagination;
  private List<BookingResponse> items;

  public Page getPagination() {
    return pagination;
  }

  public List<BookingResponse> getItems() {
    return items;
  }
}

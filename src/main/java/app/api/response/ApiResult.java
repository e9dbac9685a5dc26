/*
 * Generic page wrapper filled by Gson; hasNextPage stays null when the server omits it.
 */
package app.api.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list. hasNextPage is 1 while more items follow; the next page is asked for with the
 * id of the last item received.
 */
public class ApiResult<T> {

    private List<T> list;
    private Integer hasNextPage;

    /**
     * Never returns null. A missing list yields a new empty ArrayList on each call.
     */
    public List<T> getList() {
        // Items added to the fallback list are lost, because the next call makes another one.
        return list == null ? new ArrayList<>() : list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }
}

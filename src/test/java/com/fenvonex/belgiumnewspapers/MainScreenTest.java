package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppDriver {
    @Test
    public void startShowsTheDefaultNewspapersAToZ() {
        startMain();
        List<String> names = mainNames();
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals("7sur7", names.get(0));
        assertEquals("Zita", names.get(names.size() - 1));
        assertEquals(61, names.size());
    }
}

package app.network.gson;

import b.aa;
import b.u;

import com.google.a.f;
import com.google.a.v;

import d.e;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Converts a value to a JSON request body.
 *
 * @param <T> model class to convert to a request body
 */
final class GsonRequestBodyConverter<T> implements e {
    private static final u MEDIA_TYPE = u.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final f gson;
    private final v<T> adapter;

    GsonRequestBodyConverter(f gson, v<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public aa toRequestBody(T value) throws IOException {
        c.c_2 buffer = new c.c_2();
        // Encode with UTF-8 so the bytes match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        com.google.a.d.c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return aa.a(MEDIA_TYPE, buffer.o());
    }

    @Override
    public Object a(Object value) throws IOException {
        // The cast is unchecked because T is erased, so a value of the wrong type is not rejected
        // here.
        return toRequestBody((T) value);
    }
}

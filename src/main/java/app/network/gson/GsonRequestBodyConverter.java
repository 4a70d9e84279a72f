/*
 * Serializes a value to UTF-8 JSON with a Gson TypeAdapter and wraps the bytes as an OkHttp
 * request body for Retrofit. convert casts its raw argument to T and hands it to toRequestBody,
 * which writes into an in-memory Okio buffer and then reads the buffered bytes back out as the
 * body content.
 */
package app.network.gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Converts a value to a JSON request body.
 *
 * @param <T> model class to convert to a request body
 */
final class GsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
        // characters still held by the writer would be missing from the buffer.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        return toRequestBody((T) value);
    }
}

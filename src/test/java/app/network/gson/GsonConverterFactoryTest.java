/*
 * Checks that a Retrofit service built with this factory turns a @Body map into UTF-8 JSON. The
 * request is only built, never sent, and its body is read back through an okio Buffer.
 */
package app.network.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterFactoryTest {
    interface Service {
        @POST("scores")
        Call<Void> send(@Body Map<String, String> score);
    }

    @Test
    public void bodyIsSentAsUtf8Json() throws Exception {
        Service service = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build()
                .create(Service.class);

        // request() builds the OkHttp request without executing the call, so no server is needed
        // at the localhost base URL.
        RequestBody body = service.send(Collections.singletonMap("player", "Zoë")).request().body();

        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The non-ASCII ë shows that the bytes are written in the UTF-8 the content type declares.
        assertEquals("{\"player\":\"Zoë\"}", buffer.readUtf8());
    }
}

package headers

import bytes.BufferedSource
import http.Headers
import java.io.EOFException

// Reads header lines up to a blank line, sharing one length budget across all lines
class HeaderReader(val source: BufferedSource) {
    var headerLimit = 256L * 1024L

    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            // A blank line ends the headers and is not added.
            if (line.isEmpty()) break
            result.addLine(line)
        }
        return result.build()
    }

    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.readLineStrict(headerLimit)
        // The budget shrinks with each line, so it limits all lines together: a 1000-character
        // line leaves 261144.
        headerLimit -= line.length.toLong()
        return line
    }
}
